package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A school level the college search filters by.
 */
public class CollegeAttr implements Serializable {
    public String tag_name;
}
