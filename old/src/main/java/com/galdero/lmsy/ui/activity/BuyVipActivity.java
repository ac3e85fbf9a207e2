/*
 * Shows a list of VIP-only videos with a purchase button, and a header that reports when the
 * current VIP membership expires. On refresh it requests up to 100 items from one endpoint and
 * fills the adapter. The price it gets back becomes the button label and is the amount passed to
 * LTool.buyVipTips by both the button and the header link. It registers with EventBus in
 * intentParser and unregisters in onDestroy. It closes itself when a VIP-changed event arrives and
 * the config reports the user as VIP.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.BuyVipListAdapter;
import com.galdero.lmsy.data.pojo.mine.BuyVipPojo;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyVipActivity extends BaseRecyclerViewActivity {

    @BindView(R.id.btn_buy)
    AppCompatButton btnBuy;
    private TextView tvExperid;
    private TextView tvGobuy;
    private BuyVipListAdapter adapter;
    /**
     * Price string from the last successful response; it stays null until onDataRefresh succeeds,
     * and both click handlers pass it on as it is.
     */
    private String mPrice;

    /**
     * Starts the page from the application context held by Sys, which is why
     * FLAG_ACTIVITY_NEW_TASK is added; the TITLE extra carries the fixed page title.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, BuyVipActivity.class);
        intent.putExtra("TITLE", "逻马生涯VIP");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_buy_vip;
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
    protected int getPageSize() {
        // Matches the limit of 100 sent in onDataRefresh; the whole list comes in one request, so
        // there is no second page to load.
        return 100;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected void intentParser() {
        // Registration here pairs with the unregister in onDestroy. ButterKnife.bind must run
        // before initView, because btnBuy is only assigned by it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Disabled until the price has been fetched, so the button cannot be tapped before the
        // refresh callback runs.
        btnBuy.setEnabled(false);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sys.isFastClick drops quick repeated taps, so buyVipTips is not called twice in
                // a row.
                if (Sys.isFastClick()) {
                    return;
                }
                LTool.buyVipTips(false, mPrice);
            }
        });
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        adapter = new BuyVipListAdapter();
        View headerView = getLayoutInflater().inflate(R.layout.mine_vip_buy_header, null, false);
        View footer = getLayoutInflater().inflate(R.layout.mine_vip_buy_footer, null, false);

        adapter.addHeaderView(headerView);
        adapter.addFooterView(footer);

        tvExperid = headerView.findViewById(R.id.tv_vip_expired);
        tvGobuy = headerView.findViewById(R.id.tv_open_vip);

        // An empty expiry time hides the expiry line and labels the link "open membership";
        // INVISIBLE keeps the line's space in the layout. Otherwise the date is put into the
        // expired_tips format and the link reads "renew".
        String expiredTime = ConfigHelper.getConfig().getVip_expired_at();
        if (TextUtils.isEmpty(expiredTime)) {
            tvExperid.setVisibility(View.INVISIBLE);
            tvGobuy.setText(" 开通会员 ");
        } else {
            tvExperid.setText(String.format(getString(R.string.expired_tips), expiredTime));
            tvExperid.setVisibility(View.VISIBLE);
            tvGobuy.setText("   续费   ");
        }
        tvGobuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                LTool.buyVipTips(false, mPrice);
            }
        });
        return adapter;
    }

    @Override
    protected void onDataRefresh() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("limit", "100");
        Api.getObj(BuyVipPojo.class, "luoma/api/videos/vipOnly", params, new OnApiObjCallback<BuyVipPojo>() {
            @Override
            public void onObj(BuyVipPojo bean) {
                // Old rows are dropped before the new list is set, so a repeated refresh replaces
                // the list instead of adding to it.
                adapter.getData().clear();
                adapter.setNewData(bean.getContent());
                btnBuy.setEnabled(true);
                // For example, a price of "99" gives the label "99  立即购买", with two spaces before
                // the buy text.
                btnBuy.setText(bean.getVip() + "  立即购买");
                mPrice = bean.getVip();
                // Everything arrives in one request, so load-more is closed off after success and
                // after failure alike.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onError(int code, String errormsg) {
                btnBuy.setEnabled(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    @Override
    protected void onDataLoadMore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVip(ActivityEvent event) {
        // Only the event named USER_VIP_CHANGED is handled. The page closes only if the config now
        // reports VIP, so a change that leaves the user non-VIP keeps it open.
        if (event != null && event.getClassName().equals("USER_VIP_CHANGED")) {
            LogUtils.w("dyc", "--" + ActivityUtils.getTopActivity().getLocalClassName());
            LogUtils.w("dyc", "******  " + ActivityUtils.getTopActivity().getClass().getSimpleName().endsWith(BuyVipActivity.class.getSimpleName()));
            if (ConfigHelper.isVip()) {
                finish();
            }
        }
    }

}
