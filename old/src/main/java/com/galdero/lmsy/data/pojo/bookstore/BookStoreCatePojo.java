/*
 * Two-level category tree: a titled group whose data list holds the sub-categories, each with an
 * id, title and icon.
 */
package com.galdero.lmsy.data.pojo.bookstore;

import java.io.Serializable;
import java.util.List;

/**
 * A book-store category with its sub-categories.
 */
public class BookStoreCatePojo implements Serializable {
    private String title;
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Also Serializable, so a whole category with its list can go into an Intent extra; id reads 0
     * when absent.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String icon;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
