package ddzx.com.three_lib.activities.xkcp.bean;

import java.io.Serializable;

/**
 * A college on a wish card: the report it came from, its subject combination, and its tag
 * (1 risky, 2 recommended, 3 safe); checkCollection 1 when it is in the user's wish list.
 */
public class CollegeData implements Serializable {
    public int college_id;
    public String college_name;
    public String collegeName;
    public String thumb;
    public String province;
    public String school_level;
    public int report_id;
    public String subject;
    public int subject_id;
    public String require_name;
    public int tag;
    public String tag_name;
    public int checkCollection;
}
