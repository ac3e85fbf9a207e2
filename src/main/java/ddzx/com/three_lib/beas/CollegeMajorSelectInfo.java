package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * The regions a college's score lines can be filtered by.
 */
public class CollegeMajorSelectInfo implements Serializable {
    public List<RegionInfo> province;
}
