/*
 * Confirms a payment and offers two ways out: to the order, whose id comes as "pass_string", or
 * back. Both buttons finish this screen, so it does not stay in the back stack behind the order
 * screen.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import ddzx.lmsy.pay.R;

/**
 * After a purchase paid from the balance: says so, and offers the order (its id arrives as
 * "pass_string") or a way back.
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        setTitle("支付成功");
        final String orderId = getIntent().getStringExtra("pass_string");
        TextView btnOrder = findViewById(R.id.tv_show_order);
        // The order button is hidden when there is no order id, so its handler never runs with a
        // null id.
        btnOrder.setVisibility(orderId == null ? View.GONE : View.VISIBLE);
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("pass_string", orderId);
                ActivityUtils.startActivity(bundle, OrderDetailActivity.class);
                // Finishing after the start means back from the order detail skips this screen.
                finish();
            }
        });
        findViewById(R.id.tv_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showContentView();
    }
}
