/*
 * Binds SimpleKV entries to a single name TextView, with blue text when isSelected is true and the
 * title colour otherwise.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.SimpleKV;

import java.util.List;

public class AdapterWillSelectAdapter extends BaseQuickAdapter<SimpleKV, BaseViewHolder> {


    public AdapterWillSelectAdapter(int layoutResId, List<SimpleKV> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleKV item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        // The colour follows only the item's isSelected flag. The adapter keeps no selection state
        // of its own.
        if (item.isSelected) {
            tv_name.setTextColor(getContext().getResources().getColor(R.color.color_blue));
        } else {
            tv_name.setTextColor(getContext().getResources().getColor(R.color.color_tittle));
        }
        if (!TextUtils.isEmpty(item.name)) {
            tv_name.setText(item.name);
        }

    }
}
