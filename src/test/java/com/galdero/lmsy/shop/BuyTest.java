/*
 * Drives the buying screens through Robolectric: from the card list or a course's detail to the
 * order screen, then to the payment sheet, where pay is pressed. click, startedActivity, settle,
 * waitFor and the server and USER fields come from ShopTest. Installing a package under the
 * payment app's name is what lets the order reach the store. The tests then check the stored
 * goods, price and status, and that no membership appears.
 */
package com.galdero.lmsy.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.data.VipItemInfo;
import com.galdero.lmsy.ui.activities.ConfrimOrderActivity;
import com.galdero.lmsy.ui.activities.CourseDetailActivity;
import com.galdero.lmsy.ui.activities.OpenVipActivity;
import com.galdero.lmsy.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying a VIP card or a course. The order is stored unpaid once the chosen
 * payment app is installed; payment verification (payapi's addorder) is not rebuilt and cannot be
 * had, so the app takes its failure path: no order detail opens, the order stays unpaid and the
 * user holds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest extends ShopTest {

    /**
     * Registers a package with the shadow of Robolectric's package manager, so the app finds the
     * payment app installed; before this call the same press of pay stores no order.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // Not WeChat's own signature: the SDK, which checks it, does not take this app for WeChat.
        weChat.signatures = new Signature[]{new Signature(new byte[]{1})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Pays in the order screen's sheet; the sheet stays, unpaid. */
    private WXPayEntryActivity pay(ConfrimOrderActivity order) throws InterruptedException {
        // Opens the payment sheet from the order screen, presses pay there and lets the calls
        // settle.
        click(order.findViewById(R.id.btnPay));
        WXPayEntryActivity sheet = startedActivity(WXPayEntryActivity.class);
        click(sheet.findViewById(R.id.tv_pay));
        settle();
        // The sheet is returned so that a test can check it stays open and unpaid.
        return sheet;
    }

    @Test
    public void aCardIsOrderedOnlyWithWeChatInstalledAndStaysUnpaid() throws Exception {
        OpenVipActivity cards = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        // The card list loads from the server, so tv_next is waited for before it is clicked.
        waitFor(() -> cards.findViewById(R.id.tv_next) != null);
        click(cards.findViewById(R.id.tv_next));
        ConfrimOrderActivity order = startedActivity(ConfrimOrderActivity.class);

        WXPayEntryActivity sheet = pay(order);
        // The sheet shows 398.00, the price the stored order carries further down.
        assertEquals("¥398.00", ((TextView) sheet.findViewById(R.id.tv_need_pay_extra)).getText().toString());
        // Without the payment app installed, no order is stored.
        assertTrue(server.store().table("orders").isEmpty());

        installWeChat();
        // Real time passes before tv_pay is pressed a second time on the same sheet.
        Thread.sleep(600);
        click(sheet.findViewById(R.id.tv_pay));
        settle();
        JsonObject stored = server.store().find("orders", "uuid", USER);
        assertEquals("101", stored.get("goods_id").getAsString());
        assertEquals("398.00", stored.get("price").getAsString());
        // The test expects order_status 2 for the stored, unpaid order.
        assertEquals(2, stored.get("order_status").getAsInt());
        // No further screen starts, the sheet is not finishing, its dialog is closed, and USER
        // holds no membership.
        assertNull(nextStarted());
        assertFalse(sheet.isFinishing());
        assertFalse("the sheet still waits for payment", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.store().where("memberships", "uuid", USER).isEmpty());
    }

    @Test
    public void aCourseIsOrderedAtThePriceTheUserPays() throws Exception {
        installWeChat();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        // PASS_STRING carries the goods id of the course to open.
        intent.putExtra("PASS_STRING", "202");
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("¥99.00", ((TextView) course.findViewById(R.id.tv_total_price)).getText().toString());
        click(course.findViewById(R.id.btn_pay));
        ConfrimOrderActivity order = startedActivity(ConfrimOrderActivity.class);
        // The order screen gets the course in PASS_OBJECT as a VipItemInfo that has the course's
        // id.
        VipItemInfo item = (VipItemInfo) order.getIntent().getSerializableExtra("PASS_OBJECT");
        assertEquals("202", item.getId());
        assertEquals("选科与专业的关系", ((TextView) order.findViewById(R.id.tv_order_name)).getText().toString());

        // The payment app was installed at the start of this test, so a single pay stores the
        // order at the course's price of 99.00.
        pay(order);
        JsonObject stored = server.store().find("orders", "uuid", USER);
        assertEquals("202", stored.get("goods_id").getAsString());
        assertEquals("99.00", stored.get("price").getAsString());
        assertEquals(2, stored.get("order_status").getAsInt());
        assertTrue(server.store().where("memberships", "uuid", USER).isEmpty());
    }
}
