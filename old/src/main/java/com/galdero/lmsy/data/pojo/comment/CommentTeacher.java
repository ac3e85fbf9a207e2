/*
 * Plain serializable holder for one comment record, with every field public and mutable; score is
 * the only int and all other fields, id included, are strings that start null.
 */
package com.galdero.lmsy.data.pojo.comment;

import java.io.Serializable;

public class CommentTeacher implements Serializable {

    public String pic_url;
    public String student_name;
    public String student_username;
    public String student_school;
    public int score;
    public String remarks;
    public String score_name;
    public String create_time;
    public String experts_name;
    public String mobile;
    public String score_remarks;
    public String experts_type;
    public String id;
}
