/*
 * Puts a waiting card in the store for USER, opens the card bag and reaches the activation screen
 * from the bag's first row. There the test asks for a code, reads the code the server stored for
 * the card's identifier, types it or a different one, picks one of the cards on offer and presses
 * next. The right code finishes the screen with RESULT_OK and stores a membership; once the bag is
 * given that result, it shows the card as activated.
 */
package com.galdero.lmsy.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.ActiviteCardActivity;
import com.galdero.lmsy.ui.activities.CardBagActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * A physical card in the card bag, activated with the code the server keeps for it for one
 * of the cards it may become; the user then holds that card. A wrong code activates nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBagTest extends ShopTest {

    /**
     * Inserts the card straight into the store's cards table for USER with status_code 2, and
     * returns what insert gives back so a test can read the card later.
     */
    private JsonObject waitingCard() {
        JsonObject card = new JsonObject();
        card.addProperty("identifier_code", "K12880000001");
        card.addProperty("card_id", "1");
        card.addProperty("uuid", USER);
        card.addProperty("status_code", 2);
        card.addProperty("title", "K12升学服务卡");
        card.addProperty("cover", "");
        card.addProperty("price", "398.00");
        card.addProperty("customer_service_phone", "400-000-0012");
        card.addProperty("rights", "");
        return server.store().insert("cards", card);
    }

    /** The activation screen of the user's waiting card, opened from the card bag. */
    private ActiviteCardActivity activation(CardBagActivity bag) throws InterruptedException {
        // The bag loads its rows from the server, so the test waits for the card's title before
        // clicking the first row's button.
        waitFor(() -> texts(bag).contains("K12升学服务卡"));
        click(row(bag.findViewById(R.id.recyclerview), 0).findViewById(R.id.btn_rights));
        ActiviteCardActivity activate = startedActivity(ActiviteCardActivity.class);
        // Waits until the activation screen has loaded the cards on offer.
        waitFor(() -> texts(activate).contains("志愿填报季卡"));
        return activate;
    }

    @Test
    public void aWaitingCardIsActivatedWithItsCode() throws Exception {
        waitingCard();
        CardBagActivity bag = Robolectric.buildActivity(CardBagActivity.class).setup().get();
        waitFor(() -> texts(bag).contains("待激活"));
        assertTrue(texts(bag).contains("立即激活"));
        ActiviteCardActivity activate = activation(bag);
        // Kept so it can be handed back to the bag through receiveResult, as if the activation
        // screen returned to it.
        Intent asked = activate.getIntent();
        // The card's identifier is filled in from the bag.
        assertEquals("K12880000001", ((EditText) activate.findViewById(R.id.edit_card)).getText().toString());
        assertTrue(texts(activate).contains("升学规划VIP年卡"));

        click(activate.findViewById(R.id.btn_get_code));
        // The code exists only after the server has handled btn_get_code, so the test polls the
        // store for it.
        waitFor(() -> server.store().find("activate_codes", "identifier_code", "K12880000001") != null);
        String code = server.store().find("activate_codes", "identifier_code", "K12880000001").get("code").getAsString();
        ((EditText) activate.findViewById(R.id.edit_code)).setText(code);
        // The first row on offer is chosen; the membership stored below is for goods 101.
        click(row(activate.findViewById(R.id.recyclerview), 0).findViewById(R.id.iv_activity_bg));
        click(activate.findViewById(R.id.btn_next));
        waitFor(activate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activate).getResultCode());
        JsonObject right = server.store().find("memberships", "uuid", USER);
        assertEquals("101", right.get("goods_id").getAsString());
        // The end date is today plus 365 days, in the form that LocalDate.toString gives.
        assertEquals(LocalDate.now().plusDays(365).toString(), right.get("right_end_date").getAsString());

        // Delivers the result to the bag, which then shows the card as activated, under its new
        // title.
        shadowOf(bag).receiveResult(asked, Activity.RESULT_OK, null);
        waitFor(() -> texts(bag).contains("已激活"));
        assertTrue(texts(bag).containsAll(java.util.Arrays.asList("升学规划VIP年卡", "查看权益")));
    }

    @Test
    public void aWrongCodeActivatesNothing() throws Exception {
        JsonObject card = waitingCard();
        ActiviteCardActivity activate = activation(Robolectric.buildActivity(CardBagActivity.class).setup().get());
        click(activate.findViewById(R.id.btn_get_code));
        waitFor(() -> server.store().find("activate_codes", "identifier_code", "K12880000001") != null);
        String code = server.store().find("activate_codes", "identifier_code", "K12880000001").get("code").getAsString();
        ((EditText) activate.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "000001" : "000000");
        // The second row is chosen this time; with a wrong code, nothing is activated.
        click(row(activate.findViewById(R.id.recyclerview), 1).findViewById(R.id.iv_activity_bg));
        click(activate.findViewById(R.id.btn_next));
        settle();
        // The screen stays open and no membership is stored for USER.
        assertFalse(activate.isFinishing());
        assertEquals(2, card.get("status_code").getAsInt());
        assertTrue(server.store().where("memberships", "uuid", USER).isEmpty());
    }
}
