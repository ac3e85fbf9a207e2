/*
 * Binds major sub-category entries to text rows in the standard text layout, blue when selected
 * and the title colour otherwise.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorTypeInfoItem;

import java.util.List;

public class MajorTypeSubAdapter extends BaseQuickAdapter<MajorTypeInfoItem, BaseViewHolder> {
    public MajorTypeSubAdapter( @Nullable List<MajorTypeInfoItem> data) {
        super(R.layout.adapter_text_item, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MajorTypeInfoItem item) {

        TextView tv_name = helper.getView(R.id.tv_name);

        // The colour is chosen on every bind so the selection highlight always follows the current
        // item.
        if (item.isSelected) {
            tv_name.setTextColor(getContext().getResources().getColor(R.color.color_blue));
        } else {
            tv_name.setTextColor(getContext().getResources().getColor(R.color.color_tittle));
        }

        // The text is set only when major_number_name is non-empty, so an empty value keeps
        // whatever the recycled row showed before.
        if(!TextUtils.isEmpty(item.major_number_name)){
            tv_name.setText(item.major_number_name);
        }

    }
}
