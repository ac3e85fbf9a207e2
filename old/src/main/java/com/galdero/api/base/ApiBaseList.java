package com.galdero.api.base;

import java.util.List;

/**
 * Envelope of a list answer: code 1 is success, data holds the items.
 */
public class ApiBaseList<T> {
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
