package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A major of the wish result with the colleges recommended for it (sub_list).
 */
public class WillMajorDataList implements Serializable {
    public String type_id;
    public String major_name;
    public String majorTypeName;
    public String pic_url;
    public String college_list;
    public String college_count;
    public ArrayList<CollegeOrMajorItem> sub_list;
}
