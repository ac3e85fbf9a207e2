package ddzx.com.three_lib.beas;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the college wish result: a college (item type 1) or its score-line table (2).
 */
public class MultWillResultCollege implements MultiItemEntity, Serializable {
    public int itemType;
    public String college_id;
    public String title;
    public String thumb;
    public String province;
    public String city;
    public String batch;
    public String sci;
    public String school_tags;
    public String pitch_diff;
    public String score_differ;
    public String score_differ_num;
    public String score_differ_score;
    public String major_count;
    public ArrayList<CollegeOrMajorItem> sub_list;
    public List<ResultWillCollegeScoreTable> table;

    @Override
    public int getItemType() {
        return itemType;
    }
}
