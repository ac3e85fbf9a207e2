package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A major found by a search, with its category.
 */
public class MajorSearchInfo implements Serializable {
    public String type_id;
    public String major_name;
    public String type_name;
}
