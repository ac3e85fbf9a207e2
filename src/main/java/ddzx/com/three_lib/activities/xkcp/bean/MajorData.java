package ddzx.com.three_lib.activities.xkcp.bean;

import java.io.Serializable;

/**
 * A major on a wish card: its code, category, the report it came from and its subject
 * combination; checkCollection 1 when it is in the user's wish list.
 */
public class MajorData implements Serializable {
    public String major_number;
    public String major_code;
    public String major_name;
    public String major_type_zh;
    public int type_id;
    public String pic_url;
    public int report_id;
    public String subject;
    public String subject_id;
    public String all_subject;
    public String all_subject_id;
    public String require_name;
    public String major_jump;
    public int checkCollection;
}
