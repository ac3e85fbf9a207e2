package ddzx.com.three_lib.beas;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the college wish result: a college (item type 1) or its score-line table (2).
 */
public class MultWillResultCollege extends ResultWillCollegeListInfo implements MultiItemEntity {
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
