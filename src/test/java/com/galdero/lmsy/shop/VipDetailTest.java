/*
 * Opens VipDetailActivity for a goods id passed as PASS_STRING and checks its btnFunciton button,
 * the one action the screen gives toward buying. detail waits with settle for the card's data, so
 * the button's text and visibility are final when read.
 */
package com.galdero.lmsy.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galdero.lmsy.R;
import com.galdero.lmsy.data.VipItemInfo;
import com.galdero.lmsy.ui.activities.ConfrimOrderActivity;
import com.galdero.lmsy.ui.activities.VipDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A card's detail, bought from its button; the buy rule: a card off sale says so and opens
 * nothing, an experience card has no button.
 */
@RunWith(RobolectricTestRunner.class)
public class VipDetailTest extends ShopTest {

    private VipDetailActivity detail(String goodsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipDetailActivity.class);
        intent.putExtra("PASS_STRING", goodsId);
        VipDetailActivity detail = Robolectric.buildActivity(VipDetailActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    @Test
    public void aCardOnSaleIsBoughtFromItsDetail() throws Exception {
        VipDetailActivity detail = detail("102");
        Button buy = detail.findViewById(R.id.btnFunciton);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals("立即开通", buy.getText().toString());
        // click waits past the fast-click window before tapping, so this tap is not swallowed.
        click(buy);
        ConfrimOrderActivity order = startedActivity(ConfrimOrderActivity.class);
        VipItemInfo card = (VipItemInfo) order.getIntent().getSerializableExtra("PASS_OBJECT");
        assertEquals("102", card.getId());
        // The card handed on carries the id and reality_price of goods 102.
        assertEquals("198.00", card.getReality_price());
    }

    @Test
    public void aCardOffSaleOrForExperienceCannotBeBought() throws Exception {
        VipDetailActivity offSale = detail("104");
        Button buy = offSale.findViewById(R.id.btnFunciton);
        assertEquals("商品已下架", buy.getText().toString());
        click(buy);
        // nextStarted peeks at the next started intent; null means the tap on an off-sale card
        // started no screen.
        assertNull(nextStarted());

        VipDetailActivity experience = detail("103");
        // Card 103's button is GONE, so it takes no space and cannot be tapped.
        assertEquals(View.GONE, experience.findViewById(R.id.btnFunciton).getVisibility());
    }
}
