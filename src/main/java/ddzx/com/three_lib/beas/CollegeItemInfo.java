package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A college in a list: id, badge, name, province and tags.
 */
public class CollegeItemInfo implements Serializable {
    public String college_id;
    public String thumb;
    public String title;
    public String province;
    public String school_tags;
}
