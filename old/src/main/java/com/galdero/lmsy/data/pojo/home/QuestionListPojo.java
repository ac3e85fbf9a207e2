/*
 * A question with its list of answers; select is the only field with a setter, so callers mark
 * answers there.
 */
package com.galdero.lmsy.data.pojo.home;

import java.io.Serializable;
import java.util.List;

/**
 * A question of the user questionnaire with its answers.
 */
public class QuestionListPojo implements Serializable {
    private String question;
    private List<AnswerBean> answer;

    public String getQuestion() {
        return question;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public static class AnswerBean implements Serializable {
        private int id;
        private String title;
        private String value;
        /**
         * false until setSelect is called.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
