/*
 * Binds enrollment batch entries to drop-down menu rows whose text colour shows selection, with
 * paged loading through LoadMoreModule.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeMajorSelectBatch;

import java.util.List;

public class DropMenuBatchItemAdapter extends BaseQuickAdapter<CollegeMajorSelectBatch, BaseViewHolder> implements LoadMoreModule {
    public DropMenuBatchItemAdapter(int layoutResId, @Nullable List<CollegeMajorSelectBatch> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMajorSelectBatch item) {
        TextView tv = helper.getView(R.id.tv_name);
        // The label is the first non-empty field among name, enrollmentBatch and batch. If all
        // three are empty, setText is never called and a recycled row keeps the previous item's
        // label.
        if (!TextUtils.isEmpty(item.name)) {
            tv.setText(item.name);
        } else if (!TextUtils.isEmpty(item.enrollmentBatch)) {
            tv.setText(item.enrollmentBatch);
        } else if (!TextUtils.isEmpty(item.batch)) {
            tv.setText(item.batch);
        }

        // Both branches set the colour, so a recycled row always matches the current item's
        // isSelect flag.
        if (item.isSelect) {
            tv.setTextColor(getContext().getResources().getColor(R.color.drop_down_selected));
        } else {
            tv.setTextColor(getContext().getResources().getColor(R.color.drop_down_unselected));
        }

    }
}
