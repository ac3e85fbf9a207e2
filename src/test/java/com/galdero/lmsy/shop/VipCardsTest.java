/*
 * Drives the VIP card screens against the stub server, creating held cards through ShopTest's
 * grant rather than by buying. OpenVipActivity lists the cards, and its tv_next action starts
 * ConfrimOrderActivity for a card not held or PersonalPrivilegeActivity for one held. The
 * privilege screen is then reopened with the same intent after the held card's end date is moved
 * into the past. cover calls the rights cover API directly and blocks until its callback runs.
 */
package com.galdero.lmsy.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdero.lmsy.R;
import com.galdero.lmsy.api.ApiCallBack;
import com.galdero.lmsy.data.APIImp;
import com.galdero.lmsy.data.Rights;
import com.galdero.lmsy.data.VipItemInfo;
import com.galdero.lmsy.ui.activities.ConfrimOrderActivity;
import com.galdero.lmsy.ui.activities.OpenVipActivity;
import com.galdero.lmsy.ui.activities.PersonalPrivilegeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The VIP cards on sale, a card not held opened for purchase; a card held opened for
 * use, its privileges and what is used of them, shown only while it is held; the VIP cover is the
 * card held.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCardsTest extends ShopTest {

    @Test
    public void aCardNotHeldIsOpenedForPurchaseAndOneHeldForUse() throws Exception {
        OpenVipActivity cards = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        ViewPager pager = cards.findViewById(R.id.view_pager);
        // Both the adapter and the first page's tv_next must be present before either is read.
        waitFor(() -> pager.getAdapter() != null && cards.findViewById(R.id.tv_next) != null);
        assertEquals(2, pager.getAdapter().getCount());
        TextView open = cards.findViewById(R.id.tv_next);
        assertEquals("去开通", open.getText().toString());
        click(open);
        ConfrimOrderActivity order = startedActivity(ConfrimOrderActivity.class);
        VipItemInfo card = (VipItemInfo) order.getIntent().getSerializableExtra("PASS_OBJECT");
        assertEquals("101", card.getId());
        assertEquals("升学规划VIP年卡", ((TextView) order.findViewById(R.id.tv_order_name)).getText().toString());
        // The confirm screen shows the card's price with a yuan sign and two decimals.
        assertEquals("¥398.00", ((TextView) order.findViewById(R.id.tvFinalPayConfirmMoney)).getText().toString());

        JsonObject right = grant(101, 365);
        // A new OpenVipActivity is built after grant, so the held card is loaded fresh rather than
        // read from the first screen.
        OpenVipActivity again = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.tv_next) != null);
        assertEquals("去使用", ((TextView) again.findViewById(R.id.tv_next)).getText().toString());
        assertEquals("有效期至" + right.get("right_end_date").getAsString(),
                ((TextView) again.findViewById(R.id.tv_time)).getText().toString());
        // Opening the confirm screen creates no order, and nothing in this test pays.
        assertTrue(server.store().table("orders").isEmpty());
    }

    @Test
    public void theHeldCardsPrivilegesShowWithWhatIsUsedOfThem() throws Exception {
        JsonObject right = grant(101, 365);
        JsonObject used = new JsonObject();
        // This puts one entry in the used map; the screen is then expected to show a count of 1
        // against 3.
        used.addProperty("1", 1);
        right.add("used", used);
        OpenVipActivity cards = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        waitFor(() -> cards.findViewById(R.id.tv_next) != null);
        click(cards.findViewById(R.id.tv_next));
        PersonalPrivilegeActivity privileges = startedActivity(PersonalPrivilegeActivity.class);
        waitFor(() -> texts(privileges).contains("升学规划VIP年卡"));
        List<String> shown = texts(privileges);
        assertTrue(shown.contains("有效期至" + right.get("right_end_date").getAsString()));
        assertTrue(shown.containsAll(Arrays.asList("专家咨询", "1次/3次", "院校分层", "不限次数", "测评权益",
                "学科兴趣测评", "2次", "课程权益", "选科与专业的关系", "志愿填报十讲")));

        // Moves the end date to yesterday; the screen reopened with the same intent must then show
        // no privileges at all.
        right.addProperty("right_end_date", LocalDate.now().minusDays(1).toString());
        PersonalPrivilegeActivity ended = Robolectric.buildActivity(PersonalPrivilegeActivity.class,
                privileges.getIntent()).setup().get();
        settle();
        assertFalse(texts(ended).contains("专家咨询"));
        assertEquals(0, ((RecyclerView) ended.findViewById(R.id.recycler_privilege)).getAdapter().getItemCount());
    }

    /** The VIP cover (user.rights.cover, read by MineFragment), waited for. */
    private Rights cover() throws InterruptedException {
        // One-element arrays let the anonymous callback hand its result and completion flag back
        // to this method.
        Rights[] cover = {null};
        boolean[] done = {false};
        APIImp.Companion.getRightCover(new HashMap<>(), new ApiCallBack<Rights>() {
            @Override
            public void onSuccess(int code, String message, Rights rights) {
                cover[0] = rights;
                done[0] = true;
            }

            @Override
            public void onFaild(int code, String message) {
                // A failed call is turned into an AssertionError that carries the server's
                // message.
                throw new AssertionError(message);
            }
        });
        waitFor(() -> done[0]);
        return cover[0];
    }

    @Test
    public void theVipCoverIsTheCardHeld() throws Exception {
        // With no card held the cover is null; granting card 102 for 90 days then makes it the
        // cover.
        assertNull(cover());
        JsonObject right = grant(102, 90);
        Rights cover = cover();
        assertEquals("志愿填报季卡", cover.getTitle());
        assertEquals(right.get("right_end_date").getAsString(), cover.getRight_end_date());
        // The cover carries the card's detail, and the title of its first listed privilege is
        // checked.
        assertEquals("院校分层", cover.getDetail().getLists().get(0).getTitle());
    }
}
