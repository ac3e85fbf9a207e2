/*
 * One section of the tutor plan: header fields, a section number, an is_more flag and a list of
 * items with price, count and picture. Setters on type, title, type_name, cover and type_id let
 * callers change a section's header after parsing. section, is_more and data are read-only.
 */
package com.galdero.lmsy.data.pojo.bookstore;

import java.io.Serializable;
import java.util.List;

/**
 * A section of the tutor plan: its type picks the row layout; data are its courses or articles.
 */
public class PlanListPojo implements Serializable {
    /**
     * type decides the row layout, and its setter lets a caller switch the layout a section uses.
     */
    private int type;
    private String title;
    private String type_name;
    private String cover;
    private int type_id;
    private int section;
    /**
     * An int flag, 0 when absent.
     */
    private int is_more;
    private List<DataBean> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getSection() {
        return section;
    }

    public int getIs_more() {
        return is_more;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An item of a section; count, money and vip_money are Strings kept as given, so any
     * arithmetic needs parsing first.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String pic_url;
        private String count;
        private String money;
        private String vip_money;
        /**
         * An int, 0 when absent.
         */
        private int view_count;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getCount() {
            return count;
        }

        public String getMoney() {
            return money;
        }

        public String getVip_money() {
            return vip_money;
        }

        public int getView_count() {
            return view_count;
        }
    }
}
