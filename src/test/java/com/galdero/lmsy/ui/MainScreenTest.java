/*
 * Tests of the main screen and the screens reached from it, each run against the stub app that the
 * superclass has already logged in. Before each test, openMain opens MainActivity. Each test then
 * taps views with StubApp.tap and waits for asynchronous answers with StubApp.waitFor or
 * Start.settle. It checks what the screens show, the intents they start, the shared preferences
 * they write or the rows held in the stub server's store. The private helpers at the end read the
 * banner pager and the three recommendation cards from the home tab's view.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.galdero.educationbaselib.activity.CollegeScoreLineAndEnrollmentPlanInfoActivity;
import com.galdero.educationbaselib.activity.OccupationDetailActivity;
import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.ArticleListActivity;
import com.galdero.lmsy.ui.activities.ConsultationActivity;
import com.galdero.lmsy.ui.activities.MainActivity;
import com.galdero.lmsy.ui.fragments.HelpFragment;
import com.galdero.lmsy.ui.fragments.HomeFragment;
import com.galdero.lmsy.ui.fragments.MineFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.yc.lib.api.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen (as logging in opens it) and its tabs; the home feed with its first-run
 * guide; the recommendation ("换一换"); the tutors and consultations screen of the "mine"
 * tab; a list's calls answered while the headers are set again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends LoggedInTest {
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        main = Start.main();
    }

    @Test
    public void theTabsShowHomeMyCoursesServiceAndMine() throws Exception {
        ViewPager pages = main.findViewById(R.id.viewpager);
        // The pager opens on its first page, which is the home tab.
        assertEquals(0, pages.getCurrentItem());

        // Each bottom navigation item moves the pager to its own index: my courses 1, consultation
        // 2, mine 3 and home back to 0.
        StubApp.tap(main.findViewById(R.id.navigation_my_courses));
        assertEquals(1, pages.getCurrentItem());
        StubApp.tap(main.findViewById(R.id.navigation_consultation));
        assertEquals(2, pages.getCurrentItem());
        RecyclerView services = Start.tab(main, HelpFragment.class).findViewById(R.id.rvCutomService);
        // The help tab's service list fills in asynchronously, so the test waits for at least one
        // item before it leaves the tab.
        StubApp.waitFor(() -> services.getAdapter().getItemCount() > 0);
        StubApp.tap(main.findViewById(R.id.navigation_mine));
        assertEquals(3, pages.getCurrentItem());
        View mine = Start.tab(main, MineFragment.class);
        // The mine tab shows the seeded user's name, which confirms the login reached that tab.
        assertEquals("林同学", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());

        StubApp.tap(main.findViewById(R.id.navigation_home));
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void theHomeFeedShowsBannersEvaluationsAndCoursesThenTheGuideOnce() throws Exception {
        View home = Start.tab(main, HomeFragment.class);
        LinearLayout evaluations = home.findViewById(R.id.ll_evalution);
        RecyclerView courses = home.findViewById(R.id.recycler_cur);
        // The feed fills in asynchronously, so the assertions below run only once both evaluation
        // rows and both course items are there.
        StubApp.waitFor(() -> evaluations.getChildCount() == 2 && Screens.items(courses) == 2);

        // banner() returns the pager inside the banner view, and its adapter holds one page for
        // each banner.
        assertEquals(3, banner(home).getAdapter().getCount());
        assertEquals("新高考选科测评", ((TextView) evaluations.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("职业兴趣测评", ((TextView) evaluations.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // the user's province (Beijing) is of area type 1: no college tiers, subject choice native
        assertEquals(View.GONE, home.findViewById(R.id.tv_college_level).getVisibility());

        // the guide follows the user's rights and the evaluations, after half a second
        Start.settle();
        Start.wait(500);
        // The guide button is looked up from the window's decor view, not from the home tab's
        // view, so a guide added above the fragment is found too.
        View ok = main.getWindow().getDecorView().findViewById(R.id.btn_guide_ok);
        StubApp.tap(ok);
        assertNull(main.getWindow().getDecorView().findViewById(R.id.btn_guide_ok));
        // This stored flag is what keeps the guide from showing a second time.
        assertTrue(SPUtils.getInstance().getBoolean("save_guid_finish"));
    }

    @Test
    public void aPullToRefreshWhileTheGuideShowsBringsNoSecondGuide() throws Exception {
        View home = Start.tab(main, HomeFragment.class);
        LinearLayout evaluations = home.findViewById(R.id.ll_evalution);
        StubApp.waitFor(() -> evaluations.getChildCount() == 2);
        Start.settle();
        Start.wait(500);
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_home);
        refresh.autoRefresh();
        // The refresh has finished when its state is back to None, so the guide logic has had its
        // chance to run again.
        StubApp.waitFor(() -> refresh.getState() == RefreshState.None);
        Start.settle();
        Start.wait(500);

        // Every guide button anywhere in the window is counted. A second guide would give 2 and a
        // removed guide would give 0, so only exactly 1 passes.
        assertEquals(1, Screens.all(main.getWindow().getDecorView(), View.class).stream()
                .filter(view -> view.getId() == R.id.btn_guide_ok).count());
    }

    @Test
    public void eachChangeRecommendsTheNextOccupationWithAMajorAndACollegeForIt() throws Exception {
        View home = Start.tab(main, HomeFragment.class);
        List<String> shown = new ArrayList<>();
        for (int turn = 0; turn < 3; turn++) {
            StubApp.tap(home.findViewById(R.id.tv_change_recomment));
            // The first turn compares against "" and later turns compare against the previous
            // recommendation, so each wait ends only on a changed recommendation.
            String before = shown.isEmpty() ? "" : shown.get(shown.size() - 1);
            // A string starting with "|" means the college card's title is still empty, so a
            // recommendation that is only partly filled is not taken.
            StubApp.waitFor(() -> !recommended(home).equals(before) && !recommended(home).startsWith("|"));
            shown.add(recommended(home));
        }

        // Across the three turns the occupation advances first, and on the third turn the major
        // changes with it.
        assertEquals("北辰大学|计算机科学与技术|软件工程师", shown.get(0));
        assertEquals("北辰大学|计算机科学与技术|数据分析师", shown.get(1));
        assertEquals("北辰大学|数学与应用数学|中学数学教师", shown.get(2));
        StubApp.tap(home.findViewById(R.id.rl_occupation));
        // The occupation card starts the detail screen with the id of the occupation shown last,
        // 2001, as its pass_string extra.
        assertEquals("2001", Start.started(OccupationDetailActivity.class).getStringExtra("pass_string"));
    }

    @Test
    public void theExpertConsultationShowsTheTutorsAndTheRecords() throws Exception {
        StubApp.tap(main.findViewById(R.id.navigation_mine));
        StubApp.tap(Start.tab(main, MineFragment.class).findViewById(R.id.tv_expert_consultation));
        ConsultationActivity consultation = Start.open(ConsultationActivity.class);

        TabLayout tabs = consultation.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("导师列表", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("咨询记录", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, consultation.findViewById(R.id.iv_back).getVisibility());
        StubApp.tap(consultation.findViewById(R.id.iv_back));
        assertTrue(consultation.isFinishing());
    }

    @Test
    public void theCollegeLibraryShowsThePlansOfTheUsersProvince() throws Exception {
        // The seeded plan is deep-copied, so changing the province and title does not touch the
        // object that find returned.
        JsonObject beijing = app.server.store().find("plans", "specialsTitle", "软件工程").deepCopy();
        beijing.addProperty("provinceId", 11);
        beijing.addProperty("specialsTitle", "人工智能");
        app.server.store().insert("plans", beijing);
        // Opens the college page in its enrollment-plan mode for college 1, the same way the app's
        // own callers start it.
        CollegeScoreLineAndEnrollmentPlanInfoActivity.Companion.start(1, "北辰大学",
                CollegeScoreLineAndEnrollmentPlanInfoActivity.ENROLLMENT_PLAN);
        View page = Start.open(CollegeScoreLineAndEnrollmentPlanInfoActivity.class).getWindow().getDecorView();
        // The page must list the inserted plan for province 11 and leave out the plan it was
        // copied from.
        StubApp.waitFor(() -> shows(page, "人工智能"));
        assertFalse("广东's plan", shows(page, "软件工程"));
    }

    private static boolean shows(View root, String text) {
        // Searches every TextView under root for an exact match. The CharSequence is compared
        // directly, so spanned texts match without first being turned into a String.
        return Screens.all(root, TextView.class).stream().anyMatch(view -> text.contentEquals(view.getText()));
    }

    @Test
    public void theArticlesShowOnEachRefreshWhileTheHeadersAreSetAgain() throws Exception {
        StubApp.tap(Start.tab(main, HomeFragment.class).findViewById(R.id.tv_more));
        ArticleListActivity articles = Start.open(ArticleListActivity.class);
        SmartRefreshLayout refresh = articles.findViewById(R.id.refreshLayout);
        RecyclerView rows = articles.findViewById(R.id.recyclerview);
        // meanwhile each header leaves ApiConfig's map and comes back, as MainActivity's set-up does
        Map<String, String> headers = ApiConfig.getHeadersParams();
        // The thread iterates over this copy rather than over the live map, which it keeps
        // changing.
        Map<String, String> set = new HashMap<>(headers);
        // Each header is removed and put back again and again until the thread is interrupted, so
        // every refresh races with a map that briefly lacks a header.
        Thread setUp = new Thread(() -> {
            while (!Thread.interrupted()) {
                set.forEach((name, value) -> {
                    headers.remove(name);
                    headers.put(name, value);
                });
            }
        });
        setUp.start();
        try {
            // Thirty refreshes give the race many chances to hit a request while it reads the
            // headers, and every one must still end with rows.
            for (int turn = 0; turn < 30; turn++) {
                refresh.autoRefresh();
                StubApp.waitFor(() -> refresh.getState() == RefreshState.None);
                assertTrue(Screens.items(rows) > 0);
            }
        } finally {
            // Interrupting and joining in finally stops the thread from editing the shared header
            // map after this test ends, even if an assertion failed.
            setUp.interrupt();
            setUp.join();
        }
    }

    private static ViewPager banner(View home) {
        // The cast rests on the banner view keeping its pager as its first child.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
    }

    /** The college, major and occupation the home tab recommends, as "college|major|occupation". */
    private static String recommended(View home) {
        // Joins the three card titles with "|". An empty college title therefore gives a string
        // like "|major|occupation".
        return title(home, R.id.rl_college) + "|" + title(home, R.id.rl_major) + "|" + title(home, R.id.rl_occupation);
    }

    private static String title(View home, int card) {
        // Reads the tv_title of the given card, so each card's layout must hold a view with that
        // id.
        return ((TextView) home.findViewById(card).findViewById(R.id.tv_title)).getText().toString();
    }
}
