/*
 * Draws each ElectiveBaseInfoProvinceRegion as a selectable chip. isSelected picks a green
 * background with white text, or a gray background with title-colored text, and province_name is
 * shown when present.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ElectiveBaseInfoProvinceRegion;

import java.util.List;

public class AdapterTextSingleAdapter extends BaseQuickAdapter<ElectiveBaseInfoProvinceRegion, BaseViewHolder> {
    public AdapterTextSingleAdapter(int layoutResId, @Nullable List<ElectiveBaseInfoProvinceRegion> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ElectiveBaseInfoProvinceRegion item) {
        TextView textView = baseViewHolder.getView(R.id.tv_select_name);
        // Both branches reset the background and the text color, so selection styling follows the
        // item and not the recycled view.
        if (item.isSelected) {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans_corner_big_larger));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_tittle));

        }
        // Null or empty province_name leaves the view's current text untouched, since there is no
        // else branch.
        if (!TextUtils.isEmpty(item.province_name)) {
            textView.setText(item.province_name);

        }

    }
}
