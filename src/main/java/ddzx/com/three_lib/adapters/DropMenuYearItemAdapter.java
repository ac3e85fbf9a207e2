/*
 * Binds year entries to drop-down menu rows. A selected year is highlighted and gets an up arrow
 * after its text.
 */
package ddzx.com.three_lib.adapters;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeMajorSelectYear;

import java.util.List;

public class DropMenuYearItemAdapter extends BaseQuickAdapter<CollegeMajorSelectYear, BaseViewHolder> {
    public DropMenuYearItemAdapter(int layoutResId, @Nullable List<CollegeMajorSelectYear> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMajorSelectYear item) {
        TextView name = helper.getView(R.id.tv_name);
        // The name is written unconditionally, so each bind fully replaces the previous row text.
        name.setText(item.name);

        // Selection sets both the colour and the end-side arrow. The else branch clears the
        // drawables so a reused row loses the arrow.
        if (item.isSelected) {
            name.setTextColor(getContext().getResources().getColor(R.color.drop_down_selected));
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.arrow_up), null);
        } else {
            name.setTextColor(getContext().getResources().getColor(R.color.drop_down_unselected));
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
