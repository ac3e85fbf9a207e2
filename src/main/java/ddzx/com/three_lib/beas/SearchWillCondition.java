package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A wish search: from which province, to which, subject type (wenli), score and wish type.
 */
public class SearchWillCondition implements Serializable {
    public String from;
    public String from_name;
    public String to;
    public String wenli;
    public String wenli_name;
    public String score;
    public String type_id;
    public String to_name;
    public boolean isCollegeSearch;
}
