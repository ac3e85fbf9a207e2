/*
 * Draws each ElectvityProviceRegionSubject as a selectable chip. Selection comes from the integer
 * is_checked, not a boolean, and subject_name is shown when present.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ElectvityProviceRegionSubject;

import java.util.List;

public class AdapterTextSubjectsAdapter extends BaseQuickAdapter<ElectvityProviceRegionSubject, BaseViewHolder> {
    public AdapterTextSubjectsAdapter(int layoutResId, @Nullable List<ElectvityProviceRegionSubject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ElectvityProviceRegionSubject item) {
        TextView textView = baseViewHolder.getView(R.id.tv_select_name);
        // Only the value 1 counts as checked. 0, or any other number, gets the unselected gray
        // style.
        if (item.is_checked == 1) {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            // Resetting both background and text color here keeps recycled chips from carrying the
            // checked style over.
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans_corner_big_larger));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_tittle));

        }
        // Null or empty subject_name leaves the existing text, since nothing clears it.
        if (!TextUtils.isEmpty(item.subject_name)) {
            textView.setText(item.subject_name);

        }

    }
}
