/*
 * Shows the balance, a grid of recharge amounts and links to the two record screens. The amounts
 * come from a fixed array chosen by Constants.TEST_MONEY_Flag; the first is selected at start and
 * a click moves the selection. recharge places an order for the selected amount and passes the
 * order info to the payment screen. The balance is fetched in onResume rather than onCreate, so it
 * is requested again each time the screen returns, for example after payment, and the content view
 * appears only once the balance arrives.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.lmsy.wxapi.WXPayEntryActivity;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.adapters.RechargeItemAdapter;
import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.BuyGoodsInfo;
import ddzx.lmsy.pay.beans.GoodPayInfo;
import ddzx.lmsy.pay.beans.PayEnum;
import ddzx.lmsy.pay.beans.RechargeMoney;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * My balance: what is left of the money recharged (luoma/api/videos/getBuyMoney), the amounts one
 * can recharge, and the records. Recharging places an order and goes on to payment.
 */
public class MyBalenceActivity extends BaseActivity {

    /** Amounts offered, in the balance's unit; the test setting offers the smallest one only. */
    private static final String[] AMOUNTS = {"30", "50", "100", "200", "500", "1000"};
    private static final String[] TEST_AMOUNTS = {"0.01"};

    private TextView tvBalance;
    /**
     * Holds the amount items; their isSelectded flags are the only record of which amount is
     * picked.
     */
    private RechargeItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balence);
        setTitle("我的余额");
        tvBalance = findViewById(R.id.tv_balance);
        RecyclerView recyclerView = findViewById(R.id.recycle);
        // Three columns, so the six amounts fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<RechargeMoney> amounts = new ArrayList<>();
        for (String money : Constants.TEST_MONEY_Flag ? TEST_AMOUNTS : AMOUNTS) {
            RechargeMoney item = new RechargeMoney();
            item.money = money;
            amounts.add(item);
        }
        // Both arrays are non-empty, so index 0 exists. Starting with one item selected means
        // recharge finds an amount unless the list changes.
        amounts.get(0).isSelectded = true;
        adapter = new RechargeItemAdapter(R.layout.adapter_recharge_item, amounts);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // Clears every other item, so exactly one stays selected.
                    adapter.getData().get(i).isSelectded = i == position;
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
        findViewById(R.id.tv_recharge_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(RechargeRecordsActivity.class);
            }
        });
        findViewById(R.id.tv_trans_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(TransRecordActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBalance();
    }

    private void loadBalance() {
        Api.getObj(BuyGoodsInfo.class, Constants.Net.VIDEOS_GETBUYMONEY, new TreeMap<String, String>(), new OnApiObjCallback<BuyGoodsInfo>() {
            @Override
            public void onObj(BuyGoodsInfo info) {
                showContentView();
                // If info or its money is missing, 0 is shown, followed by the luo_point string.
                tvBalance.setText((info == null || info.money == null ? "0" : info.money) + getString(R.string.luo_point));
            }

            @Override
            public void onError(int code, String err) {
                // On failure the error view shows the returned message in place of the balance.
                showError(err);
            }
        });
    }

    private void recharge() {
        String money = null;
        // Keeps the last selected item; the click handler lets at most one be selected anyway.
        for (RechargeMoney item : adapter.getData()) {
            if (item.isSelectded) {
                money = item.money;
            }
        }
        // Only reached when nothing is selected, and then no order is sent.
        if (money == null) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("money", money);
        showLoadingBar();
        Api.getObj(GoodPayInfo.class, Constants.Net.ADD_ORDER, params, new OnApiObjCallback<GoodPayInfo>() {
            @Override
            public void onObj(GoodPayInfo info) {
                dismissLoadingBar();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", info);
                // pass_pay_style tells the payment screen that the order in pass_object is a
                // recharge.
                bundle.putSerializable("pass_pay_style", PayEnum.PAY_ENUM_RECHARGET);
                ActivityUtils.startActivity(bundle, WXPayEntryActivity.class);
            }

            @Override
            public void onError(int code, String err) {
                dismissLoadingBar();
                // The loading bar is dismissed on both paths before anything else is shown.
                showError(err);
            }
        });
    }
}
