/*
 * One field of the tutor-plan form: a title, the options in cate_data with their selected flags,
 * and free text in content. Only content and each option's is_selected have setters, and the
 * form's input is stored there.
 */
package com.galdero.lmsy.data.pojo.mine;

import java.io.Serializable;
import java.util.List;

/**
 * A field of the tutor-plan form: a choice among cate_data, or free text in content.
 */
public class PlanPojo implements Serializable {
    /**
     * tag alone defaults to ""; the other Strings are null when absent.
     */
    private String tag = "";
    private String cate_title;
    private int cate_selected_count;
    private List<CateDataBean> cate_data;
    private String content;
    private String hit;

    public String getTag() {
        return tag;
    }

    public String getCate_title() {
        return cate_title;
    }

    public int getCate_selected_count() {
        return cate_selected_count;
    }

    public List<CateDataBean> getCate_data() {
        return cate_data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHit() {
        return hit;
    }

    public static class CateDataBean implements Serializable {
        private int id;
        private String title;
        /**
         * An int flag, not a boolean; setIs_selected stores whatever int the caller passes.
         */
        private int is_selected;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }
    }
}
