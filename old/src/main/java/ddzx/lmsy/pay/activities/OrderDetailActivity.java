/*
 * Shows one order's details. onCreate reads the order id from the "pass_string" extra and calls
 * getOrderDetail. That method sizes the image, shows a loading bar and requests the order. On
 * success initData fills the image and text views; on failure the error view shows the message.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.beans.OrderDetailInfo;
import ddzx.lmsy.pay.utils.GUtils;

import java.util.TreeMap;

public class OrderDetailActivity extends BaseActivity {

    private ImageView imageView;
    private TextView tvOrderTittle;
    private TextView tvCoursePrice;
    private TextView tvPirceDiscount;
    private TextView tvPayMoney;
    private TextView tvOrderCode;
    private TextView tvPayTime;
    /**
     * Order id from the launching intent; it is null if the extra was not set, and it is sent
     * unchanged as the id parameter.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        imageView = findViewById(R.id.iv_image);
        tvOrderTittle = findViewById(R.id.tv_order_title);
        tvCoursePrice = findViewById(R.id.tv_course_price);
        tvPirceDiscount = findViewById(R.id.tv_course_price_discounts);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvOrderCode = findViewById(R.id.tv_pay_code);
        tvPayTime = findViewById(R.id.tv_pay_time);
        setTitle("订单详情");
        orderId = getIntent().getStringExtra("pass_string");
        getOrderDetail();
    }

    private void getOrderDetail() {
        // The image size is set from GUtils with a 0.5 factor before the request starts, so the
        // layout is fixed before the picture arrives.
        imageView.setLayoutParams(GUtils.getLayoutParams(0.5F));
        showLoadingBar();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", orderId);
        Api.getObj(OrderDetailInfo.class, "luoma/api/videos/orderMain", map, new OnApiObjCallback<OrderDetailInfo>() {
            @Override
            public void onObj(OrderDetailInfo obj) {
                showContentView();
                dismissLoadingBar();
                initData(obj);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Concatenating with "" turns a null errMsg into the text "null" rather than
                // passing null.
                showError("" + errMsg);
                dismissLoadingBar();
            }
        });
    }

    /**
     * Each text view is set only when its field is non-empty, so missing fields keep what the
     * layout already shows. The order code and pay time are inserted into the order_code and
     * pay_time string resources.
     */
    private void initData(OrderDetailInfo obj) {
        GUtils.display(mContext, obj.pic_url, imageView, 30);
        if (!TextUtils.isEmpty(obj.name)) {
            tvOrderTittle.setText(obj.name);
        }
        if (!TextUtils.isEmpty(obj.money)) {
            tvCoursePrice.setText(obj.money);

        }
        if (!TextUtils.isEmpty(obj.discounts)) {
            tvPirceDiscount.setText(obj.discounts);

        }
        if (!TextUtils.isEmpty(obj.amount)) {
            tvPayMoney.setText(obj.amount);

        }
        if (!TextUtils.isEmpty(obj.order_sn)) {
            tvOrderCode.setText(String.format(getString(R.string.order_code), obj.order_sn));

        }
        if (!TextUtils.isEmpty(obj.created_at)) {
            tvPayTime.setText(String.format(getString(R.string.pay_time), obj.created_at));

        }
    }


}
