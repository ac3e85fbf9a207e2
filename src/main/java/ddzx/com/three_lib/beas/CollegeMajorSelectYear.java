package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A year to filter score lines by.
 */
public class CollegeMajorSelectYear implements Serializable {
    public String name;
    public boolean isSelected;
}
