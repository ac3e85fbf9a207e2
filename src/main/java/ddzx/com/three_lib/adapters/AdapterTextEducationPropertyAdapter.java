/*
 * Draws each ElectivityBaseInfoEducationType as a selectable chip. isSelected picks a green
 * background with white text, or a gray background with title-colored text, and the name is shown
 * when present.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ElectivityBaseInfoEducationType;

import java.util.List;

public class AdapterTextEducationPropertyAdapter extends BaseQuickAdapter<ElectivityBaseInfoEducationType, BaseViewHolder> {
    public AdapterTextEducationPropertyAdapter(int layoutResId, @Nullable List<ElectivityBaseInfoEducationType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ElectivityBaseInfoEducationType item) {
        TextView textView = baseViewHolder.getView(R.id.tv_select_name);
        // Both branches set the background and the text color, so a recycled chip never keeps the
        // other state's look.
        if (item.isSelected) {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans_corner_big_larger));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_tittle));

        }
        // A null or empty name leaves whatever text the view already holds, since there is no else
        // branch to clear it.
        if (!TextUtils.isEmpty(item.name)) {
            textView.setText(item.name);

        }

    }
}
