package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A college type (comprehensive, science, ...) the college search filters by.
 */
public class CollegeType implements Serializable {
    public String type_name;
    public boolean isSelelcted;
}
