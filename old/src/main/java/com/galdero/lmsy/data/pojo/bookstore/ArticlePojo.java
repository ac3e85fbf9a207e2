/*
 * Read-only article header with getters only.
 */
package com.galdero.lmsy.data.pojo.bookstore;

import java.io.Serializable;

/**
 * An article as articles/show returns it.
 */
public class ArticlePojo implements Serializable {
    private String title;
    /**
     * Only summary defaults to ""; title and head_img are null when absent, and difficulty is 0.
     */
    private String summary = "";
    private String head_img;
    private int difficulty;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getDifficulty() {
        return difficulty;
    }
}
