/*
 * One exam question with title, heading, body and description texts, an integer question_answer
 * and its answer options.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;
import java.util.List;

public class CourseExamQuestion implements Serializable {
    public String title;
    public String topTitle;
    public List<CourseExamQuestionAnswer>answerList;
    public int question_answer;
    public String question;
    public String desc;     //描述
}
