/*
 * Binds major category entries to single text rows, blue when selected and the title colour
 * otherwise. Two constructors choose between a fixed layout and a wrap-content layout.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorTypeInfo;

import java.util.List;

public class MajorTypeAdapter extends BaseQuickAdapter<MajorTypeInfo, BaseViewHolder> {
    public MajorTypeAdapter(@Nullable List<MajorTypeInfo> data) {
        // Uses the standard text row layout.
        super(R.layout.adapter_text_item, data);
    }

    /**
     * Calling this overload selects the adapter_text_item_wrap layout instead of
     * adapter_text_item.
     */
    public MajorTypeAdapter(@Nullable List<MajorTypeInfo> data, int wrap) {
        super(R.layout.adapter_text_item_wrap, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorTypeInfo item) {

        TextView tv_name = helper.getView(R.id.tv_name);

        // Both branches set a colour, so a reused row never keeps another item's highlight.
        if (item.isSelected) {
            tv_name.setTextColor(getContext().getResources().getColor(R.color.color_blue));
        } else {
            tv_name.setTextColor(getContext().getResources().getColor(R.color.color_tittle));
        }

        // The name is written only when non-empty; an empty name leaves the previous row's text in
        // place.
        if (!TextUtils.isEmpty(item.majorTypeName)) {
            tv_name.setText(item.majorTypeName);
        }

    }
}
