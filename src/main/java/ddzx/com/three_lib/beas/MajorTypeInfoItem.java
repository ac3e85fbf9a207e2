package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A major class of a category to filter by.
 */
public class MajorTypeInfoItem implements Serializable {
    public String major_number_name;
    public boolean isSelected;
}
