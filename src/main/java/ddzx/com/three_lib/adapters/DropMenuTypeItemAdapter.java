/*
 * Binds college type entries to drop-down menu rows, showing type_name and colouring it by the
 * isSelelcted flag.
 */
package ddzx.com.three_lib.adapters;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeType;

import java.util.List;

public class DropMenuTypeItemAdapter extends BaseQuickAdapter<CollegeType, BaseViewHolder> {
    public DropMenuTypeItemAdapter(int layoutResId, @Nullable List<CollegeType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeType item) {
        TextView name = helper.getView(R.id.tv_name);
        // type_name is set with no empty check, so every bind overwrites the text, including with
        // an empty or null value.
        name.setText(item.type_name);
        // The colour is chosen on both branches, so recycled rows always reflect the current
        // item's selection.
        if (item.isSelelcted) {
            name.setTextColor(getContext().getResources().getColor(R.color.drop_down_selected));
        } else {
            name.setTextColor(getContext().getResources().getColor(R.color.drop_down_unselected));
        }
    }
}
