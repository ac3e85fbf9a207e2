/*
 * Tests of the favourites screen. Each test first seeds rows into the stub server's "collects"
 * store through collect, then opens MyCollectedActivity. listOf, tab and majorKinds find each
 * tab's RecyclerView among the activity's fragments, and texts reads the visible strings of a row.
 * Besides showing each kind in its tab, the tests cover answers that arrive after the screen is
 * destroyed, a page that is lost and then retried, and a refresh that fails. The static helpers
 * are package-visible so other tests in this package can reuse them.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.ArticleActivity;
import com.galdero.lmsy.ui.activities.MyCollectedActivity;
import com.galdero.lmsy.ui.fragments.CollectedArticleFragment;
import com.galdero.lmsy.ui.fragments.CollectedCollegeFragment;
import com.galdero.lmsy.ui.fragments.CollectedCourseFragment;
import com.galdero.lmsy.ui.fragments.CollectedMajorAllFragment;
import com.galdero.lmsy.ui.fragments.CollectedMajorFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My favourites as the mine tab opens them, a tab a kind: the colleges, majors, courses
 * and articles the store holds for the user. An article opened from its tab and uncollected there
 * leaves the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectedTest extends LoggedInTest {
    static void collect(StubApp app, String type, String id) {
        // Each row belongs to the logged-in user's uuid. The tests below show the type codes: "3"
        // is a college, "4" a major, "1" a course and "2" an article, and relative_id names the
        // item.
        JsonObject collect = new JsonObject();
        collect.addProperty("uuid", app.uuid());
        collect.addProperty("type", type);
        collect.addProperty("relative_id", id);
        app.server.store().insert("collects", collect);
    }

    /** The screen as MineFragment's tv_collection opens it. */
    static MyCollectedActivity favourites() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectedActivity.class);
        // setup() takes the activity through create, start and resume. Settling afterwards lets
        // the first pages answer before the screen is returned.
        MyCollectedActivity screen = Robolectric.buildActivity(MyCollectedActivity.class, intent).setup().get();
        StubApp.settle();
        return screen;
    }

    /** The list of the screen's (or a tab's) fragment of this class. */
    static RecyclerView listOf(List<Fragment> fragments, Class<? extends Fragment> type) {
        // The first fragment of the class wins. If none is found, an AssertionError naming the
        // class fails the test with a clear message.
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                // requireView throws if the fragment has no view yet, so the page must already
                // have been created.
                return fragment.requireView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the tab at the position and gives the list of its page's fragment of this class. */
    static RecyclerView tab(MyCollectedActivity screen, int position, Class<? extends Fragment> type)
            throws InterruptedException {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // After the tap and settle, the pager must be on the requested position before the lists
        // are searched. The pager's pages are among the activity's fragments.
        StubApp.tap(tabs.getTabAt(position).view);
        StubApp.settle();
        assertEquals(position, ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        return listOf(screen.getSupportFragmentManager().getFragments(), type);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : Screens.all(view, TextView.class)) {
            // Only shown texts count, so hidden labels in a row don't match an assertion.
            if (text.isShown()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void eachTabShowsTheUsersFavouritesOfItsKind() throws Exception {
        // One favourite of each kind, one for each tab.
        collect(app, "3", "1");
        collect(app, "4", "101");
        collect(app, "1", "202");
        collect(app, "2", "3");
        MyCollectedActivity screen = favourites();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The tabs are in the order college, major, course, article.
        assertEquals(Arrays.asList("院校", "专业", "课程", "文章"), titles);

        RecyclerView colleges = listOf(screen.getSupportFragmentManager().getFragments(), CollectedCollegeFragment.class);
        assertEquals(1, Screens.items(colleges));
        assertTrue(texts(Screens.row(colleges, 0)).contains("北辰大学"));
        StubApp.tap(tabs.getTabAt(1).view);
        // The majors tab holds its own child fragments, so its national list is found through that
        // tab's child fragment manager rather than the activity's.
        RecyclerView national = listOf(majorKinds(screen), CollectedMajorFragment.class);
        assertTrue(texts(Screens.row(national, 0)).contains("计算机科学与技术"));
        RecyclerView courses = tab(screen, 2, CollectedCourseFragment.class);
        assertTrue(texts(Screens.row(courses, 0)).contains("选科与专业的关系"));
        RecyclerView articles = tab(screen, 3, CollectedArticleFragment.class);
        assertEquals(1, Screens.items(articles));
        View row = Screens.row(articles, 0);
        assertTrue(texts(row).containsAll(Arrays.asList("志愿填报常见误区", "赵老师", "1")));

        // Opens the article from its row. Uncollecting it there must empty the tab's list and
        // remove the user's type "2" row from the store.
        StubApp.tap(row.findViewById(R.id.constraint_layout));
        ArticleActivity article = ArticlesTest.opened("3");
        TextView collect = article.findViewById(R.id.tv_collect_nums);
        // The tap is made only after the count shows 1, so it uncollects rather than collects.
        StubApp.waitFor(() -> "1".contentEquals(collect.getText()));
        StubApp.tap(collect);
        StubApp.waitFor(() -> Screens.items(articles) == 0);
        assertTrue(app.server.store().where("collects", "type", "2").isEmpty());
    }

    @Test
    public void theScreenClosedBeforeItsFavouritesAnswerTakesTheirAnswersWithoutACrash() throws Exception {
        collect(app, "2", "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectedActivity.class);
        // Calls stay unanswered until slow is closed. Here that happens only after the activity is
        // destroyed, so the lists' answers arrive at a dead screen.
        AutoCloseable slow = StubApp.holdCalls();
        ActivityController<MyCollectedActivity> screen = Robolectric.buildActivity(MyCollectedActivity.class, intent).setup();
        // back before the tabs' lists have answered
        screen.get().finish();
        screen.pause().stop().destroy();
        slow.close();
        Start.settle();

        // The test passes if those late answers throw nothing and the activity ends destroyed.
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void aPageOfCollegesLostOnTheWayIsAskedAgainOnRetry() throws Exception {
        for (int i = 0; i < 20; i++) {
            // i % 4 + 1 cycles the ids 1, 2, 3, 4, 1 and so on, giving 20 favourites over four
            // colleges.
            collect(app, "3", String.valueOf(i % 4 + 1));
        }
        MyCollectedActivity screen = favourites();
        RecyclerView colleges = listOf(screen.getSupportFragmentManager().getFragments(), CollectedCollegeFragment.class);
        // Only 15 of the 20 come in the first page.
        assertEquals(15, Screens.items(colleges));

        // scrolled to the end, the list asks for the second page, which the network drops
        AutoCloseable slow = StubApp.holdCalls();
        // Asking for row 15, the first one past the page, sets off the request for the next page
        // while calls are held.
        Screens.row(colleges, 15);
        StubApp.settle();
        // The held call is dropped, not answered, before the hold is released, so the second page
        // fails.
        StubApp.dropCalls();
        slow.close();
        StubApp.settle();
        // the user taps the failed row to try again
        StubApp.tap(Screens.row(colleges, 15));
        Start.settle();

        // 20 = the 15 already shown plus the 5 of the retried page.
        assertEquals(20, Screens.items(colleges));
    }

    @Test
    public void aRefreshThatFailsKeepsTheFavouritesShown() throws Exception {
        collect(app, "3", "1");
        MyCollectedActivity screen = favourites();
        RecyclerView colleges = listOf(screen.getSupportFragmentManager().getFragments(), CollectedCollegeFragment.class);

        // pulled down, the list asks for its first page again, which the network drops
        AutoCloseable slow = StubApp.holdCalls();
        ((SmartRefreshLayout) colleges.getParent()).autoRefresh();
        StubApp.settle();
        StubApp.dropCalls();
        slow.close();
        Start.settle();

        // The list keeps the single favourite it showed before the failed refresh.
        assertEquals(1, Screens.items(colleges));
    }

    private static List<Fragment> majorKinds(MyCollectedActivity screen) {
        // Only the first majors-tab fragment is used, and its child fragments hold the major
        // lists.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CollectedMajorAllFragment) {
                return fragment.getChildFragmentManager().getFragments();
            }
        }
        throw new AssertionError("no majors tab");
    }
}
