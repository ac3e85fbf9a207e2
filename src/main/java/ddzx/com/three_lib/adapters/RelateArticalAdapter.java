/*
 * Fills one recycler row per related article: the cover url and the row's iv_image go to
 * GUtils.display, then title and date are set as text; load-more paging comes from the
 * LoadMoreModule interface.
 */
package ddzx.com.three_lib.adapters;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.RelateArticalItem;
import ddzx.com.three_lib.utils.GUtils;

import java.util.List;

/**
 * Related article rows: cover, title and date.
 */
public class RelateArticalAdapter extends BaseQuickAdapter<RelateArticalItem, BaseViewHolder> implements LoadMoreModule {
    public RelateArticalAdapter(int layoutResId, List<RelateArticalItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateArticalItem item) {
        GUtils.display(getContext(), item.cover, helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_title, item.title);
        // The date is the server's create_time string, shown without any formatting.
        helper.setText(R.id.tv_date, item.create_time);
    }
}
