/*
 * Serializable record that groups one report_id with two lists, college and major, of the nested
 * HeartCollege and HeartMajor types. Both nested types are inner rather than static classes, so
 * each instance holds a reference to an enclosing HeartCollegeMajor.
 */
package com.galdero.lmsy.data.pojo;

import java.io.Serializable;
import java.util.List;

public class HeartCollegeMajor implements Serializable {
    public String report_id;
    public List<HeartCollege> college;
    public List<HeartMajor> major;


    /**
     * Fields mix int ids with string labels, and report_id here is an int while the outer
     * report_id is a String.
     */
    public class HeartCollege implements Serializable {
        public int id;
        public String province;
        public String created_at;
        public String college_name;
        public int college_id;
        public int uid;
        public String thumb;
        public String subject;
        public int subject_id;
        public int report_id;
        public String tag_name;
        public String school_level;
        public int tag;

    }

    public class HeartMajor implements Serializable {
        public int id;
        public int uid;
        public int subject_id;
        public int report_id;
        public String created_at;
        public String subject;
        public String major_number;
        public String major_name;
        public String pic_url;
        public String professionalIntroduction;
        public String grantdegree;
        public String require_name;
        public String all_subject;
        public int type_id;


    }
}
