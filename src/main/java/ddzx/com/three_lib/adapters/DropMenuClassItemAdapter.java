package ddzx.com.three_lib.adapters;

import android.content.Context;

import ddzx.com.three_lib.beas.CollegeTag;

import java.util.List;

/**
 * The school tags of the college search's filter panel.
 */
public class DropMenuClassItemAdapter extends DropMenuGridAdapter<CollegeTag> {
    public DropMenuClassItemAdapter(Context context, List<CollegeTag> data) {
        super(context, data);
    }

    @Override
    protected String getName(CollegeTag item) {
        return item.tag_name;
    }
}
