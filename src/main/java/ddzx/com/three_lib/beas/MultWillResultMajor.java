package ddzx.com.three_lib.beas;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the major wish result: a major (item type 1) or its score-line table (2).
 */
public class MultWillResultMajor implements MultiItemEntity, Serializable {
    public int itemType;
    public String major_name;
    public String pitch_diff;
    public String score_differ_num;
    public List<ResultWillCollegeScoreTable> table;

    @Override
    public int getItemType() {
        return itemType;
    }
}
