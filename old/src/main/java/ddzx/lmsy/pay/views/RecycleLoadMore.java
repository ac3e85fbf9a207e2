package ddzx.lmsy.pay.views;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import ddzx.lmsy.pay.R;

/**
 * The pay module's load-more row: loading, failed and end views in one layout.
 */
public class RecycleLoadMore extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
