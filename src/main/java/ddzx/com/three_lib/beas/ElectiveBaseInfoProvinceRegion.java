/*
 * A province option: its name and whether the user selected it.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A province to choose.
 */
public class ElectiveBaseInfoProvinceRegion implements Serializable {
    public String province_name;
    public boolean isSelected;
}
