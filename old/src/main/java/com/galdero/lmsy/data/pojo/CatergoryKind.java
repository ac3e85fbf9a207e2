/*
 * Serializable holder of string fields: id and pid, title, introduction and pic, plus their
 * expert_ counterparts.
 */
package com.galdero.lmsy.data.pojo;

import java.io.Serializable;

public class CatergoryKind implements Serializable{

    public String id;
    public String pid;
    public String title;
    public String introduction;
    public String pic;
    public String expert_category;
    public String expert_category_title;
    public String expert_introduction;
    public String expert_pic;

}
