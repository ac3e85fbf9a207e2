package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A followed college, major or occupation; relevant_id is its id.
 */
public class FocusInfoItem implements Serializable {
    public String relevant_id;
    public String title;
    public String thumb;
    public String city;
    public String school_tags;
    public String majorName;
    public String occupation_name;
    public String avg_graduation;
    public String occupation_describe;
}
