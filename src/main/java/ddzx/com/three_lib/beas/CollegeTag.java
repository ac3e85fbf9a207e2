package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A school tag (985, 211, ...) the college search filters by.
 */
public class CollegeTag implements Serializable {
    public String tag_name;
}
