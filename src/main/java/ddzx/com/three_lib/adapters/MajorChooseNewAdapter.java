/*
 * Binds major entries to zebra-striped table rows showing a shortened major name, its subjects and
 * its selection requirement, with paged loading through LoadMoreModule.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeOrMajorItem;

import java.util.List;

public class MajorChooseNewAdapter extends BaseQuickAdapter<CollegeOrMajorItem, BaseViewHolder> implements LoadMoreModule {
    public MajorChooseNewAdapter(int layoutResId, @Nullable List<CollegeOrMajorItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeOrMajorItem item) {
        LinearLayout ll_ui = helper.getView(R.id.ll_ui);
        // The layout position, not the data index, drives the striping, so the stripe follows
        // where the row actually sits.
        int position = helper.getLayoutPosition();
        // Even positions (0, 2, 4) get a white background and odd positions (1, 3) get f5_bg.
        if ((position % 2) == 0) {
            ll_ui.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else {
            ll_ui.setBackgroundColor(getContext().getResources().getColor(R.color.f5_bg));
        }

        if (!TextUtils.isEmpty(item.major_name)) {
            // Names over six characters become the first six plus "...". A seven-character name
            // keeps indices 0 to 5 and gains the ellipsis. Length counts UTF-16 units, not visible
            // glyphs.
            if (item.major_name.length() > 6) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.major_name.substring(0, 6) + "...");
            } else {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.major_name);
            }
        }


        // Subject and requirement text are written only when non-empty; otherwise the row keeps
        // whatever text it already had.
        if (!TextUtils.isEmpty(item.subject)) {
            ((TextView) helper.getView(R.id.tv_subjects)).setText(item.subject);
        }

        if (!TextUtils.isEmpty(item.require_name)) {
            ((TextView) helper.getView(R.id.tv_choose_limit)).setText(item.require_name);
        }
    }
}
