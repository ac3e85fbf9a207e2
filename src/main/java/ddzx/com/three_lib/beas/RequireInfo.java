package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A subject requirement to choose.
 */
public class RequireInfo implements Serializable {
    public String require_name;
    public boolean isSelected;
}
