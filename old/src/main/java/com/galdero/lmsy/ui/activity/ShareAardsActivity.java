/*
 * Shows a paged list of share reward records fetched as ShareAward items from
 * "luoma/api/moneyLog/lists", ten per page, drawn by ShareAwardAdapter with divider lines. The
 * inherited list screen supplies the RecyclerView, the empty view, the automatic first refresh and
 * the request handling through onCountRefresh.
 */
package com.galdero.lmsy.ui.activity;

import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.ShareAwardAdapter;
import com.galdero.lmsy.data.pojo.ShareAward;

import ddzx.lmsy.pay.utils.RecycleViewUtils;

public class ShareAardsActivity extends BaseRecyclerViewActivity {


	@Override
	protected int getContentViewId() {
		return R.layout.activity_plan;
	}

	@Override
	protected boolean needEmptyView() {
		return true;
	}

	@Override
	protected int getMenuId() {
		return 0;
	}

	@Override
	protected boolean onMenuSelected(MenuItem item) {
		return false;
	}

	@Override
	protected void intentParser() {
		setTitle("奖励明细");
	}

	@Override
	protected void initView() {

		// recyclerView is inherited, so a divider is added only when the base screen has set one
		// up.
		if (recyclerView != null) {
			recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
		}
	}

	@Override
	protected BaseQuickAdapter initAdapter() {
		return new ShareAwardAdapter(R.layout.adapter_record_item);
	}

	@Override
	protected void onDataRefresh() {
		onCountRefresh(ShareAward.class, "luoma/api/moneyLog/lists");
	}

	@Override
	protected void onDataLoadMore() {
		// Load-more passes exactly the same arguments as refresh, so any difference between the
		// two requests has to come from state kept by the base class.
		onCountRefresh(ShareAward.class, "luoma/api/moneyLog/lists");
	}

	@Override
	protected boolean isAutoRefresh() {
		return true;
	}

	@Override
	protected int getPageSize() {
		return 10;
	}
}
