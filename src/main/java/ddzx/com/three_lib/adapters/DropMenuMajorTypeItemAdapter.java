/*
 * Binds subject-category entries to drop-down menu rows. A selected row is highlighted and gets an
 * up arrow at the end of its label.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeMajorSelectSinence;

import java.util.List;

public class DropMenuMajorTypeItemAdapter extends BaseQuickAdapter<CollegeMajorSelectSinence, BaseViewHolder> {
    public DropMenuMajorTypeItemAdapter(int layoutResId, @Nullable List<CollegeMajorSelectSinence> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMajorSelectSinence item) {
        TextView tv = helper.getView(R.id.tv_name);
        // The name wins over science. When both are empty, the text is left unchanged, so a
        // recycled row can show a stale label.
        if (!TextUtils.isEmpty(item.name)) {
            tv.setText(item.name);
        } else if (!TextUtils.isEmpty(item.science)) {
            tv.setText(item.science);
        }

        // A selected row gets the highlight colour and an end-side arrow_up drawable. An
        // unselected row clears all four compound drawables, so an arrow from an earlier binding
        // cannot linger.
        if (item.isSelect) {
            tv.setTextColor(getContext().getResources().getColor(R.color.drop_down_selected));
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.arrow_up), null);
        } else {
            tv.setTextColor(getContext().getResources().getColor(R.color.drop_down_unselected));
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }
}
