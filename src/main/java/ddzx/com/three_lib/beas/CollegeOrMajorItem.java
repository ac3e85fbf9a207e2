package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A recommended college or major of a wish result: the college's badge, name, place and tags, or
 * the major's name with its subject combination and requirement.
 */
public class CollegeOrMajorItem implements Serializable {
    public String college_name;
    public String thumb;
    public String province;
    public String region_name;
    public String school_tags;
    public String major_name;
    public String subject;
    public String require_name;
}
