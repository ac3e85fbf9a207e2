/*
 * Hosts HelpFragment in a bare AppCompatActivity and taps its two customer-service rows, each
 * found by title. Feedback starts FadeBackActivity; the phone row, tapped after CALL_PHONE is
 * granted, starts an ACTION_DIAL intent with the service number.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.FadeBackActivity;
import com.galdero.lmsy.ui.fragments.HelpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The help tab's customer service entries: the phone line is dialled, feedback opens its
 * form.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends LoggedInTest {
    @Test
    public void theServiceEntriesDialAndOpenFeedback() throws Exception {
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HelpFragment()).commitNow();
        RecyclerView services = main.findViewById(R.id.rvCutomService);
        StubApp.waitFor(() -> Screens.items(services) == 2);

        StubApp.tap(Screens.row(services, Screens.rowWithText(services, R.id.tv_title, "意见反馈")));
        assertEquals(FadeBackActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // The permission is granted before the phone row is tapped, so the tap goes on to start
        // the dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        StubApp.tap(Screens.row(services, Screens.rowWithText(services, R.id.tv_title, "电话客服")));
        Intent dial = Screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
