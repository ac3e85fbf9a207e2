/*
 * Fills one recycler row per related video with its cover, through GUtils.display into iv_icon,
 * and its title, and shows a marker only on the item flagged as playing.
 */
package ddzx.com.three_lib.adapters;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.RelateVideoItem;
import ddzx.com.three_lib.utils.GUtils;

import java.util.List;

/**
 * Related video rows: cover and title, with a mark on the video playing.
 */
public class RelateVideoAdapter extends BaseQuickAdapter<RelateVideoItem, BaseViewHolder> implements LoadMoreModule {
    public RelateVideoAdapter(int layoutResId, List<RelateVideoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateVideoItem item) {
        GUtils.display(getContext(), item.cover, helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_title, item.title);
        // Visibility is set explicitly on every bind, so a reused row view never keeps the marker
        // from the video it showed before.
        helper.setGone(R.id.iv_ing, !item.isING);
    }
}
