/*
 * Binds region entries to drop-down menu rows: the label shows the region name or province, and
 * its colour marks the selected entry.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.RegionInfo;

import java.util.List;

public class DropMenuCityItemAdapter extends BaseQuickAdapter<RegionInfo, BaseViewHolder> {
    public DropMenuCityItemAdapter(int layoutResId, @Nullable List<RegionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionInfo item) {
        TextView tv = helper.getView(R.id.tv_name);
        // The name takes priority over the province. When both are empty, the text is not touched
        // and a recycled row keeps its earlier label.
        if (!TextUtils.isEmpty(item.name)) {
            tv.setText(item.name);
        } else if (!TextUtils.isEmpty(item.province)) {
            tv.setText(item.province);
        }

        // The colour is set in both branches so selection state never leaks between recycled rows.
        if (item.isSelelcted) {
            tv.setTextColor(getContext().getResources().getColor(R.color.drop_down_selected));
        } else {
            tv.setTextColor(getContext().getResources().getColor(R.color.drop_down_unselected));
        }
    }
}
