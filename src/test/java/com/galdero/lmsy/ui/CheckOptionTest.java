/*
 * Drives the subject-choice flow end to end under Robolectric. qualified opens the introduction
 * screen, ticks the first second-subject option, checks the majors and pie percentage on the
 * coverage screen, and returns the college list. focused builds the filter the list started, with
 * window focus so its locks are laid. Tests compare the list and filter with and without the
 * enrollment_plan right. Others stop the in-process server and restart it on the same port, so a
 * page load or the screen's conditions fail. A filter's result reaches the list only when the test
 * replays the filter's result intent into the list's shadow.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.adapters.CheckOptionListExpandableAdapter;
import com.galdero.lmsy.data.RightFeature;
import com.galdero.lmsy.ui.activities.CheckOptionCoverageActivity;
import com.galdero.lmsy.ui.activities.CheckOptionFilterActivity;
import com.galdero.lmsy.ui.activities.CheckOptionIntroduceActivity;
import com.galdero.lmsy.ui.activities.CheckOptionListActivity;
import com.galdero.lmsy.ui.activities.CheckOptionSelectMajorActivity;
import com.galdero.lmsy.ui.activities.OpenVipActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Physics with chemistry, its share of the majors and the colleges it qualifies for; the
 * enrollment plans and the plan and score filters are for users with the enrollment_plan right.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckOptionTest extends LoggedInTest {
    @Test
    public void withoutTheRightPlansAreHiddenAndTheirFiltersLocked() throws Exception {
        Rights.keep();
        // With no filter applied the list totals 4 colleges; the test with the right later narrows
        // this to 3.
        CheckOptionListActivity colleges = qualified("共4所院校");
        RecyclerView list = colleges.findViewById(R.id.rv_list);
        // Row 0 is the total row and row 1 the first college's header (both checked in qualified),
        // so row 2 is an option row under that college.
        assertEquals("计算机科学与技术", text(Screens.row(list, 2), R.id.tv_option_name));
        // Without the right, the enrollment plan block of an option row stays GONE.
        assertEquals(View.GONE, Screens.row(list, 2).findViewById(R.id.ll_enrollment_plan).getVisibility());

        StubApp.tap(colleges.findViewById(R.id.tv_search));
        CheckOptionFilterActivity filter = focused(Screens.nextStarted());
        // The blur cover over the plan and score filters shows because the focus change laid the
        // locks.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.blurView).getVisibility());
        // Tapping the locked plan filter starts the VIP screen, passing a RightFeature whose key
        // names the missing right.
        StubApp.tap(filter.findViewById(R.id.tv_right_plan));
        Intent vip = Screens.nextStarted();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("enrollment_plan", ((RightFeature) vip.getSerializableExtra("PASS_OBJECT")).getKey());
    }

    @Test
    public void withTheRightPlansShowAndFilterTheColleges() throws Exception {
        // Granting enrollment_plan here is what makes the plan block of row 2 VISIBLE below.
        Rights.grant(app, Rights.FEATURE, "enrollment_plan", 1);
        Rights.keep();
        CheckOptionListActivity colleges = qualified("共4所院校");
        RecyclerView list = colleges.findViewById(R.id.rv_list);
        assertEquals(View.VISIBLE, Screens.row(list, 2).findViewById(R.id.ll_enrollment_plan).getVisibility());

        StubApp.tap(colleges.findViewById(R.id.tv_search));
        Intent toFilter = Screens.nextStarted();
        CheckOptionFilterActivity filter = focused(toFilter);
        // With the right, the lock label on the plan filter is GONE.
        assertEquals(View.GONE, filter.findViewById(R.id.tv_right_plan).getVisibility());
        ((EditText) filter.findViewById(R.id.et_enroll_min)).setText("50");
        StubApp.tap(filter.findViewById(R.id.btn_next));
        // The filter was built on its own, so its result does not reach the list by itself. It is
        // replayed with the same toFilter intent the list started, which lets Robolectric match it
        // to the list's request.
        shadowOf(colleges).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The reload is done once the total row drops from 4 to 3 colleges under the minimum
        // enrollment of 50.
        StubApp.waitFor(() -> "共3所院校".equals(text(Screens.row(list, 0), R.id.tv_data_nums)));
        // Tsinghua led the unfiltered list at row 1; after filtering, Zhejiang University heads
        // it.
        assertEquals("浙江大学", text(Screens.row(list, 1), R.id.tv_head_name));
    }

    @Test
    public void theMainScreenAddsTheShortcutsAndTheFirstOpensTheSubjectChoice() throws Exception {
        Start.main();
        List<ShortcutInfo> shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
                .getDynamicShortcuts();
        // The labels are compared as a set, so the order the main screen adds the three shortcuts
        // in does not matter.
        assertEquals(new HashSet<>(Arrays.asList("综合选科", "查专业", "看院校")),
                shortcuts.stream().map(shortcut -> shortcut.getShortLabel().toString()).collect(Collectors.toSet()));
        // contentEquals is used because the short label is a CharSequence, not necessarily a
        // String.
        Intent choice = shortcuts.stream().filter(shortcut -> "综合选科".contentEquals(shortcut.getShortLabel()))
                .findFirst().get().getIntent();
        assertEquals(CheckOptionIntroduceActivity.class.getName(), choice.getComponent().getClassName());
        CheckOptionIntroduceActivity introduce = Screens.open(CheckOptionIntroduceActivity.class, choice);
        // The province shows 北京 once the screen's conditions have arrived, which proves the
        // shortcut's intent opens a working screen.
        StubApp.waitFor(() -> "北京".equals(text(introduce.getWindow().getDecorView(), R.id.tv_area_from)));
    }

    @Test
    public void theMajorChoiceLeftEmptyOpensAgain() throws Exception {
        Rights.keep();
        CheckOptionListActivity colleges = qualified("共4所院校");
        StubApp.tap(colleges.findViewById(R.id.tv_search));
        CheckOptionFilterActivity filter = focused(Screens.nextStarted());
        StubApp.tap(filter.findViewById(R.id.tv_educational_level));
        // Choosing 专科 as the level leaves the major picker with nothing to list.
        Start.choose("专科");
        // no majors are listed for 专科; the empty choice is confirmed, then the picker is opened again
        for (int i = 0; i < 2; i++) {
            StubApp.tap(filter.findViewById(R.id.tv_subject_choose));
            CheckOptionSelectMajorActivity majors = Start.open(CheckOptionSelectMajorActivity.class);
            Start.settle();
            // The major-kind adapter is empty on both passes; the second pass shows the picker
            // still opens after an empty confirm.
            assertEquals(0, ((RecyclerView) majors.findViewById(R.id.recycler_major_kind)).getAdapter().getItemCount());
            StubApp.tap(majors.findViewById(R.id.btn_next));
        }
    }

    @Test
    public void aPageThatFailedIsAskedAgainWhenMoreIsLoaded() throws Exception {
        Rights.keep();
        // Copies Tsinghua's offer 16 times with college_ids 100 to 115 and names 院校0 to 院校15,
        // raising the total from 4 to 20.
        JsonObject offer = app.server.store().find("threelib_offers", "college", "清华大学");
        for (int i = 0; i < 16; i++) {
            JsonObject college = offer.deepCopy();
            college.addProperty("college_id", 100 + i);
            college.addProperty("college", "院校" + i);
            app.server.store().insert("threelib_offers", college);
        }
        CheckOptionListActivity colleges = qualified("共20所院校");
        CheckOptionListExpandableAdapter list =
                (CheckOptionListExpandableAdapter) ((RecyclerView) colleges.findViewById(R.id.rv_list)).getAdapter();
        SmartRefreshLayout more = colleges.findViewById(R.id.swipe_layout);
        // the total's row and the first page of 15 colleges
        assertEquals(16, list.getGroupCount());

        // The port is kept so the restarted server answers at the address the app already uses.
        int port = app.server.port();
        // offline: the second page does not arrive
        app.server.stop();
        try {
            // With the server down, this load-more request for the second page gets no answer.
            more.autoLoadMore();
            Start.settle();
        } finally {
            // Restarting in finally keeps the server up for the later steps even if the offline
            // load throws.
            app.server.start(port);
        }
        more.autoLoadMore();
        Start.settle();
        // 21 is 16 plus the 5 colleges left after the first 15 of 20. Had the failed page been
        // skipped, the count would stay 16, since no colleges lie beyond the second page.
        assertEquals(21, list.getGroupCount());
    }

    @Test
    public void theProvinceTappedBeforeTheConditionsArriveOpensNothing() throws Exception {
        int port = app.server.port();
        // offline: the screen's conditions do not arrive
        app.server.stop();
        try {
            // The screen opens while the server is down, so its conditions never load.
            CheckOptionIntroduceActivity introduce = Screens.open(CheckOptionIntroduceActivity.class, new Intent());
            Start.settle();
            StubApp.tap(introduce.findViewById(R.id.tv_area_from));
            // No dialog holding the province list appears, so the tap opened nothing.
            assertNull(Screens.dialogWith(R.id.recy_list));
        } finally {
            app.server.start(port);
        }
    }

    /** Picks chemistry beside physics, reads the coverage and opens the colleges it qualifies for. */
    private static CheckOptionListActivity qualified(String total) throws Exception {
        CheckOptionIntroduceActivity introduce = Screens.open(CheckOptionIntroduceActivity.class, new Intent());
        // Waiting for 北京 ensures the conditions, and with them the option list, have loaded before
        // anything is ticked.
        StubApp.waitFor(() -> "北京".equals(text(introduce.getWindow().getDecorView(), R.id.tv_area_from)));
        RecyclerView seconds = introduce.findViewById(R.id.recyclerview);
        // The option is a check box, which a tap ticks (no click listener of its own).
        Screens.row(seconds, 0).findViewById(R.id.btn_option).performClick();
        StubApp.tap(introduce.findViewById(R.id.btn_next));

        CheckOptionCoverageActivity coverage = Screens.open(CheckOptionCoverageActivity.class, Screens.nextStarted());
        // The tags text starts empty and fills when the coverage data arrives, so the test waits
        // for it before comparing.
        StubApp.waitFor(() -> !text(coverage.getWindow().getDecorView(), R.id.tv_professional_tags).isEmpty());
        assertEquals("计算机科学与技术、汉语言文学、应用化学", text(coverage.getWindow().getDecorView(), R.id.tv_professional_tags));
        // The pie's center text begins with the 60% share of majors covered.
        assertEquals(true, ((PieChart) coverage.findViewById(R.id.chart_pie)).getCenterText().toString().startsWith("60%"));
        StubApp.tap(coverage.findViewById(R.id.btn_next));

        CheckOptionListActivity colleges = Screens.open(CheckOptionListActivity.class, Screens.nextStarted());
        RecyclerView list = colleges.findViewById(R.id.rv_list);
        // More than two items means the total row and at least the first college rows are bound.
        StubApp.waitFor(() -> list.getAdapter().getItemCount() > 2);
        assertEquals(total, text(Screens.row(list, 0), R.id.tv_data_nums));
        assertEquals("清华大学", text(Screens.row(list, 1), R.id.tv_head_name));
        return colleges;
    }

    /** Opens the filter the list started; the window's focus lays the locks (onWindowFocusChanged). */
    private static CheckOptionFilterActivity focused(Intent intent) {
        // setup() takes the activity through create, start and resume; windowFocusChanged(true)
        // then fires onWindowFocusChanged, which a plain setup does not.
        return Robolectric.buildActivity(CheckOptionFilterActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    private static String text(View root, int id) {
        // Casts the found view to TextView and turns its CharSequence into a String for
        // assertEquals.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
