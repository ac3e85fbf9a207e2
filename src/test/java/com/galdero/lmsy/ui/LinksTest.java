/*
 * Opens the main screen on its home tab before each test and follows links from there. The tests
 * check the extras of the intents that get started rather than opening the target screens. The
 * message test drives the message centre through an ActivityController, so it can pause, stop,
 * restart and resume the centre around reading a message. Reads are confirmed in the server
 * store's message_reads rows for this user's uuid. The unread marker is taken as the end compound
 * drawable of a group row's content text.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.CourseDetailActivity;
import com.galdero.lmsy.ui.activities.MainActivity;
import com.galdero.lmsy.ui.activities.MsgCenterActivity;
import com.galdero.lmsy.ui.activities.MsgSubListActivity;
import com.galdero.lmsy.ui.activities.VipDetailActivity;
import com.galdero.lmsy.ui.fragments.HomeFragment;
import com.galdero.lmsy.ui.widget.TitleBar;
import com.galdero.stubserver.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Following a link, from a home banner and from a message of the message centre (the home
 * title bar's button); a message followed is read.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest extends LoggedInTest {
    private MainActivity main;
    private View home;

    @Before
    public void openHome() throws Exception {
        main = Start.main();
        home = Start.tab(main, HomeFragment.class);
    }

    @Test
    public void aBannerOpensItsCourse() throws Exception {
        // The banner view wraps its pager as its first child; the pager's own children are the
        // banner pages.
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The adapter can be null before the banners load, so it is checked before the count;
        // settling afterwards lets the pager lay out its pages before one is tapped.
        StubApp.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        Start.settle();

        // The first banner carries course 201 as its PASS_STRING extra.
        StubApp.tap(banners.getChildAt(0));
        Intent course = Start.started(CourseDetailActivity.class);
        assertEquals("201", course.getStringExtra("PASS_STRING"));
    }

    @Test
    public void aMessageOpensItsLinkAndIsThenRead() throws Exception {
        StubApp.tap(((TitleBar) home.findViewById(R.id.title_bar)).mBtCustom);
        ActivityController<MsgCenterActivity> centreScreen =
                Robolectric.buildActivity(MsgCenterActivity.class, Start.started(MsgCenterActivity.class)).setup();
        MsgCenterActivity centre = centreScreen.get();
        RecyclerView groups = centre.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> groups.getAdapter().getItemCount() == 5);
        // The group is found by its title rather than by position, since five groups come back and
        // their order is not asserted.
        int comments = Screens.rowWithText(groups, R.id.tv_title, "学习点评");
        assertNotNull("unread", unreadDot(groups, comments));

        StubApp.tap(Screens.row(groups, comments));
        // The centre is paused and stopped while the message list is open, so that restart and
        // resume below walk the lifecycle of coming back to it.
        centreScreen.pause().stop();
        MsgSubListActivity messages = Start.open(MsgSubListActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("王老师", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        StubApp.tap(Screens.row(list, 0));

        // The first message of this group links to VIP detail 101; the read it records on the
        // server is expected under message id 3.
        assertEquals("101", Start.started(VipDetailActivity.class).getStringExtra("PASS_STRING"));
        // The read reaches the server asynchronously after the tap, so it is awaited before going
        // back.
        StubApp.waitFor(() -> read(3));
        // back from the message to the centre, which marks the group read
        messages.finish();
        // The dot only goes away after the centre is restarted and resumed, so it is checked after
        // this step.
        centreScreen.restart().resume();
        StubApp.waitFor(() -> unreadDot(groups, comments) == null);
    }

    /**
     * Scans this user's message_reads rows and compares message_id, read through Store.text,
     * against the number as a string, for example 3 against "3".
     */
    private boolean read(int message) {
        for (JsonObject read : app.server.store().where("message_reads", "uuid", app.uuid())) {
            if (String.valueOf(message).equals(Store.text(read, "message_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The group row's unread dot (after its text), or null. */
    private static Object unreadDot(RecyclerView groups, int row) {
        // Relative compound drawables come as start, top, end and bottom, so index 2 is the end
        // drawable.
        return ((TextView) Screens.row(groups, row).findViewById(R.id.tv_content)).getCompoundDrawablesRelative()[2];
    }
}
