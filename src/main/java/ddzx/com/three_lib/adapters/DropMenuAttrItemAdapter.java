/*
 * Fills DropMenuGridAdapter's cells with the tag_name of each CollegeAttr; the choice and the
 * layout come from the base class.
 */
package ddzx.com.three_lib.adapters;

import android.content.Context;

import ddzx.com.three_lib.beas.CollegeAttr;

import java.util.List;

/**
 * The school levels of the college search's filter panel.
 */
public class DropMenuAttrItemAdapter extends DropMenuGridAdapter<CollegeAttr> {
    public DropMenuAttrItemAdapter(Context context, List<CollegeAttr> data) {
        super(context, data);
    }

    @Override
    protected String getName(CollegeAttr item) {
        return item.tag_name;
    }
}
