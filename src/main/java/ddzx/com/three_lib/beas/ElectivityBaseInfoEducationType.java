package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * An education type (undergraduate, junior college) to choose.
 */
public class ElectivityBaseInfoEducationType implements Serializable {
    public String name;
    public boolean isSelected;
}
