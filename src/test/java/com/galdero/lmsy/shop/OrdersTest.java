/*
 * Exercises the order list and order detail screens against orders written straight into the stub
 * server's store with a chosen status and age. order gives each row a created time of now minus
 * its age in seconds, so the age decides the list order and how much of the payment window is
 * left. confirm presses the positive button of the latest MaterialDialog, and detail opens an
 * order's detail by number and waits for its requests. The tests treat status 1 as paid and 2 as
 * unpaid, and 3 is what a cancel must leave in the store.
 */
package com.galdero.lmsy.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.StoreOrder;
import com.galdero.lmsy.ui.activities.MyOrderActivity;
import com.galdero.lmsy.ui.activities.OrderDetailActivity;
import com.galdero.lmsy.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * My orders, the latest first; an unpaid one cancelled or taken to payment, a paid one's
 * detail. Then the rules of an order's detail: an unpaid order counts down and is cancelled from
 * it, one unpaid for fifteen minutes is cancelled by itself, a paid one (set by the test: nothing
 * here pays) cannot be.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopTest {

    private JsonObject order(String number, int goodsId, String price, int status, long ageSeconds) {
        JsonObject order = new JsonObject();
        // nextId gives the row a fresh id from the orders table before it is inserted.
        order.addProperty("id", server.store().nextId("orders"));
        order.addProperty("order_number", number);
        order.addProperty("uuid", USER);
        order.addProperty("goods_id", goodsId);
        order.addProperty("price", price);
        order.addProperty("order_status", status);
        // This is seconds since the epoch minus the age: an age of 60 is a minute old, and 86400
        // is a day old.
        order.addProperty("created", System.currentTimeMillis() / 1000 - ageSeconds);
        // A fixed display time; the age comes from created.
        order.addProperty("order_time", "2025-05-01 10:00:00");
        return server.store().insert("orders", order);
    }

    /**
     * Presses the confirm button of whatever dialog opened last, so it must follow the tap that
     * opens the dialog.
     */
    private static void confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(DialogActionExtKt.getActionButton((MaterialDialog) dialog, WhichButton.POSITIVE));
    }

    private OrderDetailActivity detail(String number) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("PASS_STRING", number);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    @Test
    public void myOrdersAreCancelledPaidOrShown() throws Exception {
        JsonObject paid = order("K0001", 101, "398.00", 1, 86400);
        paid.addProperty("trading_number", "T20250501");
        paid.addProperty("pay_type_zh", "微信支付");
        // K0002 is a minute old and K0001 is a day old, so K0002 is expected as row 0.
        order("K0002", 102, "198.00", 2, 60);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerview);
        // Rows arrive asynchronously; the wait holds until both orders are in the adapter.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("订单编号：K0002", "待支付", "志愿填报季卡", "取消订单", "立即支付")));
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("订单编号：K0001", "已完成", "升学规划VIP年卡")));
        assertFalse(texts(row(list, 1)).contains("立即支付"));

        click(row(list, 0).findViewById(R.id.tvService));
        WXPayEntryActivity pay = startedActivity(WXPayEntryActivity.class);
        // The pay tap hands the whole StoreOrder to the payment screen as PASS_OBJECT, which is
        // checked by number and price.
        StoreOrder toPay = (StoreOrder) pay.getIntent().getSerializableExtra("PASS_OBJECT");
        assertEquals("K0002", toPay.getOrder_number());
        assertEquals("198.00", toPay.getPrice());

        click(row(list, 0).findViewById(R.id.tvOrderCancel));
        confirm();
        waitFor(() -> texts(row(list, 0)).contains("已取消"));
        // Cancelling through the dialog must change the store, not only the row label: the status
        // must become 3.
        assertEquals(3, server.store().find("orders", "order_number", "K0002").get("order_status").getAsInt());

        click(row(list, 1));
        OrderDetailActivity detail = startedActivity(OrderDetailActivity.class);
        waitFor(() -> texts(detail).contains("已完成"));
        assertTrue(texts(detail).containsAll(Arrays.asList("交易单号：T20250501", "支付方式：微信支付", "订单编号：K0001")));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetailOrByItselfAndAPaidOneIsNot() throws Exception {
        order("K0003", 101, "398.00", 2, 60);
        OrderDetailActivity unpaid = detail("K0003");
        assertTrue(texts(unpaid).containsAll(Arrays.asList("待支付", "¥398.00", "取消订单", "立即支付")));
        // A minute-old order leaves fourteen of its fifteen minutes; the text may already read
        // thirteen if a minute boundary passes, so both are accepted.
        assertTrue(texts(unpaid).stream().anyMatch(text -> text.startsWith("订单将在14分钟后") || text.startsWith("订单将在13分钟")));
        click(unpaid.findViewById(R.id.btncancleOrder));
        confirm();
        waitFor(() -> texts(unpaid).contains("已取消"));
        assertEquals(View.GONE, unpaid.findViewById(R.id.btnPayNow).getVisibility());
        assertEquals(3, server.store().find("orders", "order_number", "K0003").get("order_status").getAsInt());

        // 15 * 60 + 1 = 901 seconds, one second past the fifteen-minute window, so the detail
        // should open already cancelled.
        order("K0004", 101, "398.00", 2, 15 * 60 + 1);
        OrderDetailActivity lapsed = detail("K0004");
        assertTrue(texts(lapsed).contains("已取消"));
        assertEquals(View.GONE, lapsed.findViewById(R.id.btncancleOrder).getVisibility());

        order("K0005", 101, "398.00", 1, 60);
        OrderDetailActivity paid = detail("K0005");
        assertTrue(texts(paid).contains("已完成"));
        assertEquals(View.GONE, paid.findViewById(R.id.btncancleOrder).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.btnPayNow).getVisibility());
    }
}
