/*
 * One exam result: exam key, suggested occupation, major and industry, type, user and result ids,
 * and addtime held as a long.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class CourseExamReportItem implements Serializable {
    public String exam_key;
    public String suit_occupation;
    public String suit_major;
    public String suit_industry;
    public long addtime;
    public String type_name;
    public int type_id;
    public int user_id;
    public String result_id;

}
