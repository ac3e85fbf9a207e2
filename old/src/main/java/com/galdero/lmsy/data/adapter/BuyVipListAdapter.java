/*
 * Binds each VIP purchase section to a row that shows its two titles and a nested vertical list of
 * the section's data, which MineVipBuyInnerAdapter fills.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.mine.BuyVipPojo;

public class BuyVipListAdapter extends BaseQuickAdapter<BuyVipPojo.ContentBean, BaseViewHolder> {

    public BuyVipListAdapter() {
        super(R.layout.item_vip_buy);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyVipPojo.ContentBean item) {
        // The two titles are joined with two spaces, so "A" and "B" give "A  B".
        helper.setText(R.id.title, item.getTitle1() + "  " + item.getTitle2());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Scrolling is switched off in both directions, so the inner list shows every entry and
        // the outer list does the scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MineVipBuyInnerAdapter adapter = new MineVipBuyInnerAdapter(item.getData());
        recyclerView.setAdapter(adapter);
    }

}
