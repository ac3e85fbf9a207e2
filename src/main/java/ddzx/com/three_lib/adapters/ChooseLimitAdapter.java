/*
 * Lists RequireInfo entries in the adapter_city_drop_down layout, showing require_name
 * left-aligned and blue when the entry is selected.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.RequireInfo;

import java.util.List;

public class ChooseLimitAdapter extends BaseQuickAdapter<RequireInfo, BaseViewHolder> {


    /**
     * The layout is fixed here, so callers pass only the data list.
     */
    public ChooseLimitAdapter(List<RequireInfo> data) {
        super(R.layout.adapter_city_drop_down, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RequireInfo item) {
        TextView view = helper.getView(R.id.tv_name);
        // Gravity is forced to the left on each bind, overriding the alignment tv_name has in the
        // shared drop-down layout.
        view.setGravity(Gravity.LEFT);
        if (!TextUtils.isEmpty(item.require_name)) {
            view.setText(item.require_name);
        }

        if (item.isSelected) {
            view.setTextColor(getContext().getResources().getColor(R.color.color_blue));
        } else {
            view.setTextColor(getContext().getResources().getColor(R.color.color_tittle));
        }
    }
}
