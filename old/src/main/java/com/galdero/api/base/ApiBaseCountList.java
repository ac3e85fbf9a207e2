package com.galdero.api.base;

import java.util.List;

/**
 * Envelope of a paged list answer: code 1 is success, data holds the page with the items and the
 * total count.
 */
public class ApiBaseCountList<T> {
    private int code;
    private String msg;
    private DataBean<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean<T> getData() {
        return data;
    }

    public static class DataBean<T> {
        private int total;
        private List<T> data;

        public int getTotal() {
            return total;
        }

        public List<T> getData() {
            return data;
        }
    }
}
