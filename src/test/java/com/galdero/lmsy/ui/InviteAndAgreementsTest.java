/*
 * Exercises the invite screen, a DealView built on a bare activity, and the path from settings to
 * about us, each under Robolectric against the logged-in stub server. Every agreement that opens
 * ends in DealDetailActivity, built from the intent the tap started. Each one is checked by
 * waiting until its content starts with the agreement's name and version. Those versions, 1.1 for
 * the service agreement and 1.0 for privacy, match what the first-start test stores on acceptance.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.AboutUsActivity;
import com.galdero.lmsy.ui.activities.DealDetailActivity;
import com.galdero.lmsy.ui.activities.SettingActivity;
import com.galdero.lmsy.ui.activities.ShareFriendsActivity;
import com.galdero.lmsy.ui.widget.DealView;
import com.galdero.lmsy.ui.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inviting friends (the invitation that names the user, its QR code, the share sheet), and
 * about us (from the settings) and an agreement opened from it or from the agreement line
 * (DealView) of the log in screens.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteAndAgreementsTest extends LoggedInTest {
    @Test
    public void theInvitationNamesTheUserAndSharesToWeChat() throws Exception {
        ShareFriendsActivity invite = Robolectric.buildActivity(ShareFriendsActivity.class).setup().get();
        TextView tips = invite.findViewById(R.id.tv_tips);
        // The tips text is filled in once the invitation loads, so an empty text means it has not
        // arrived yet; the name and code image are read only after that.
        StubApp.waitFor(() -> tips.getText().length() > 0);
        assertTrue(tips.getText().toString().startsWith("林同学邀请你一起使用K12"));
        assertEquals("林同学", ((TextView) invite.findViewById(R.id.tv_name)).getText().toString());
        // The casts and the non-null check confirm that the code view holds a drawn bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) invite.findViewById(R.id.iv_code)).getDrawable()).getBitmap());

        StubApp.tap(invite.findViewById(R.id.btn_share));
        // The share sheet is found as the dialog that contains the share option; after tapping the
        // option and settling, it is expected to be dismissed.
        Dialog sheet = Screens.dialogWith(R.id.tv_share_wechat);
        StubApp.tap(sheet.findViewById(R.id.tv_share_wechat));
        StubApp.settle();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theServiceAgreementOpensInItsCurrentVersion() throws Exception {
        // DealView is built on a bare Activity and never added to its layout; the tap alone must
        // start the agreement screen.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        DealView agreements = new DealView(login);
        StubApp.tap(agreements.findViewById(R.id.tv_service_deal));

        DealDetailActivity deal = Screens.open(DealDetailActivity.class, Screens.nextStarted());
        TextView content = deal.findViewById(R.id.tvContent);
        // The content loads after the screen opens, so it is awaited before the title is checked.
        StubApp.waitFor(() -> content.getText().toString().startsWith("用户服务协议 1.1"));
        assertEquals("用户服务协议", ((TitleBar) deal.findViewById(R.id.title_bar)).getTitle());
    }

    @Test
    public void aboutUsShowsItsPageAndOpensThePrivacyPolicy() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        StubApp.tap(settings.findViewById(R.id.tv_about_us));

        AboutUsActivity about = Screens.open(AboutUsActivity.class, Screens.nextStarted());
        TextView title = about.findViewById(R.id.tv_tittle);
        // The title is awaited first, so the account-name check below runs on a loaded page.
        StubApp.waitFor(() -> "K12升学规划".contentEquals(title.getText()));
        assertEquals("k12shengxue", ((TextView) about.findViewById(R.id.tv_wexin_num)).getText().toString());

        // The privacy link in about us opens the same DealDetailActivity as DealView's service
        // link, only with different content.
        StubApp.tap(about.findViewById(R.id.tv_server_private_deal));
        DealDetailActivity deal = Screens.open(DealDetailActivity.class, Screens.nextStarted());
        TextView content = deal.findViewById(R.id.tvContent);
        StubApp.waitFor(() -> content.getText().toString().startsWith("隐私政策 1.0"));
    }
}
