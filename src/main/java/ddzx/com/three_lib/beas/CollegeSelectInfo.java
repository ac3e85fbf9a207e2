package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * The college search's filters: provinces, types, levels and tags.
 */
public class CollegeSelectInfo implements Serializable {
    public List<RegionInfo> province_list;
    public List<CollegeType> type_list;
    public List<CollegeAttr> type;
    public List<CollegeTag> tag_list;
}
