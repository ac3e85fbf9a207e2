package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A major category to filter by.
 */
public class MajorTypeInfo implements Serializable {
    public String majorTypeNumber;
    public String majorTypeName;
    public boolean isSelected;
}
