/*
 * Mutable result bean pairing a summerize string with a list of HomeListPojo.ContentDetailBean
 * items.
 */
package com.galdero.lmsy.data.pojo.home;

import java.util.List;

public class QuestionResultPojo {

    public String getSummerize() {
        return summerize;
    }

    public void setSummerize(String summerize) {
        this.summerize = summerize;
    }

    public List<HomeListPojo.ContentDetailBean> getCourse() {
        return course;
    }

    public void setCourse(List<HomeListPojo.ContentDetailBean> course) {
        this.course = course;
    }

    /**
     * summerize starts as "" but course has no initializer, so getCourse returns null until
     * setCourse runs.
     */
    private String summerize = "";
    private List<HomeListPojo.ContentDetailBean> course;


}
