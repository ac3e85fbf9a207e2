/*
 * Mutable bean pairing the int is_collects with a tips string; tips starts as an empty string, so
 * an unset instance returns "" rather than null.
 */
package com.galdero.lmsy.data.pojo.course;

public class CollectionPojo {

    private int is_collects;
    private String tips = "";

    public int getIs_collects() {
        return is_collects;
    }

    public void setIs_collects(int is_collects) {
        this.is_collects = is_collects;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
