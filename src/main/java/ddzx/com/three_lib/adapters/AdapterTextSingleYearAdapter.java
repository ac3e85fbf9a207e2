/*
 * Draws each SimpleKV as a selectable chip. isSelected picks a green background with white text,
 * or a gray background with title-colored text, and the name is shown when present.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.SimpleKV;

import java.util.List;

public class AdapterTextSingleYearAdapter extends BaseQuickAdapter<SimpleKV, BaseViewHolder> {
    public AdapterTextSingleYearAdapter(int layoutResId, @Nullable List<SimpleKV> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, SimpleKV item) {
        TextView textView = baseViewHolder.getView(R.id.tv_select_name);
        // Both branches set background and text color, so a recycled chip shows only the current
        // item's selection state.
        if (item.isSelected) {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans_corner_big_larger));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_tittle));

        }
        // An empty or null name skips setText and keeps whatever text the view had.
        if (!TextUtils.isEmpty(item.name)) {
            textView.setText(item.name);

        }

    }
}
