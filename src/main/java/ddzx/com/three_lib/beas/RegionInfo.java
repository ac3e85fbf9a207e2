package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A province or region of a filter.
 */
public class RegionInfo implements Serializable {
    public String province_id;
    public String province;
    public String name;
    public boolean isSelelcted;
    public String region_id;
    public String region_name;
    public int open_status;
}
