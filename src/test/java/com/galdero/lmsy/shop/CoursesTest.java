/*
 * Opens the course screens through Robolectric against the stub server and reads what they show.
 * listOf finds the RecyclerView of a tab fragment by its class and, for the catalogue, by the
 * category in the fragment's arguments. course opens a course's detail screen for a goods id and
 * settles its calls. The tests check the catalogue's tabs and rows, a detail's lessons, comments
 * and collect toggle, and the three lists of my courses, both before and after memberships and a
 * watch record are added to the store.
 */
package com.galdero.lmsy.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.BuyCourseRecordActivity;
import com.galdero.lmsy.ui.activities.CourseDetailActivity;
import com.galdero.lmsy.ui.activities.CourseListActivity;
import com.galdero.lmsy.ui.fragments.CourseBuyFragment;
import com.galdero.lmsy.ui.fragments.CourseListFragment;
import com.galdero.lmsy.ui.fragments.CourseOwnFragment;
import com.galdero.lmsy.ui.fragments.CourseProcessFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The course catalogue by category; a course's detail with its lessons and
 * checked comments, collected and uncollected; my courses (those of my cards, those I bought, those
 * I watched), empty for a user who holds none.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest extends ShopTest {

    /** The list of the activity's tab fragment of this class (and category, when given). */
    static RecyclerView listOf(FragmentActivity screen, Class<? extends Fragment> type, String category) {
        // Goes through the fragments the manager holds at the time of the call, so a fragment not
        // yet added is not found and the method throws.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A null category takes the first fragment of the class; otherwise the fragment's data
            // argument must equal the category, for example 21 for the first list checked below.
            if (type.isInstance(fragment) && (category == null
                    || category.equals(fragment.requireArguments().getString("data")))) {
                // requireView throws if the fragment has no view yet.
                return fragment.requireView().findViewById(R.id.recyclerview);
            }
        }
        // Thrown as an AssertionError, so JUnit reports a failed test rather than an error.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Package-private and static so that CourseRulesTest can import it.
     */
    static CourseDetailActivity course(String goodsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        // The goods id goes into PASS_STRING, the extra the detail screen is started with.
        intent.putExtra("PASS_STRING", goodsId);
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // The detail's calls are settled before the caller reads the screen.
        settle();
        return course;
    }

    @Test
    public void theCatalogueListsTheCoursesOnShowOfEachCategory() throws Exception {
        CourseListActivity catalogue = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        TabLayout tabs = catalogue.findViewById(R.id.tab_layout);
        // Tabs are added once the categories arrive from the server, so the test polls the tab
        // count.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("学习方法", tabs.getTabAt(2).getText().toString());
        // Settled again so that each tab's list holds its courses.
        settle();
        RecyclerView choosing = listOf(catalogue, CourseListFragment.class, "21");
        // Category 21 shows two courses, and row 1 is course 202.
        assertEquals(2, items(choosing));
        assertTrue(texts(row(choosing, 1)).containsAll(Arrays.asList("选科与专业的关系", "李老师 | 高考研究员",
                "会员价 ¥49.00", "¥99.00", "共3节课")));
        RecyclerView learning = listOf(catalogue, CourseListFragment.class, "23");
        // The list of category 23 does not show this title.
        assertFalse(texts(learning).contains("高效学习法"));

        // Clicking a row starts the detail screen with the course's goods id.
        click(row(choosing, 1));
        assertEquals("202", startedActivity(CourseDetailActivity.class).getIntent().getStringExtra("PASS_STRING"));
    }

    @Test
    public void aCoursesDetailShowsItsLessonsAndCheckedCommentsAndIsCollected() throws Exception {
        CourseDetailActivity course = course("202");
        List<String> shown = texts(course);
        assertTrue(shown.containsAll(Arrays.asList("选科与专业的关系", "李老师 | 高考研究员", "授课老师：李老师",
                "专业的选科要求", "理工类专业", "文史类专业", "共3节课", "讲得很清楚，终于知道怎么选了。", "同感。", "¥99.00")));
        // A comment that has not been checked is not shown.
        assertFalse(shown.contains("待审核的评论。"));
        RecyclerView lessons = course.findViewById(R.id.recycler_view);
        // Only the first lesson carries the trial mark.
        assertEquals(View.VISIBLE, row(lessons, 0).findViewById(R.id.tv_video_try).getVisibility());
        assertEquals(View.GONE, row(lessons, 1).findViewById(R.id.tv_video_try).getVisibility());

        // The first click stores one collect of type 1 for course 202; the second click removes
        // it.
        click(course.findViewById(R.id.iv_collect));
        waitFor(() -> server.store().where("collects", "uuid", USER).size() == 1);
        JsonObject collect = server.store().where("collects", "uuid", USER).get(0);
        assertEquals("1", collect.get("type").getAsString());
        assertEquals("202", collect.get("relative_id").getAsString());
        // Settled before the second click so the screen has the first answer.
        settle();
        click(course.findViewById(R.id.iv_collect));
        waitFor(() -> server.store().where("collects", "uuid", USER).isEmpty());
    }

    @Test
    public void myCoursesAreThoseOfMyCardsThoseIBoughtAndThoseIWatched() throws Exception {
        // Before any grant the user holds nothing, so the own list is empty.
        BuyCourseRecordActivity none = Robolectric.buildActivity(BuyCourseRecordActivity.class).setup().get();
        settle();
        assertEquals(0, items(listOf(none, CourseOwnFragment.class, null)));

        // Memberships for goods 101 and 203, then a watch record of course 202, are put in the
        // store before the screen is opened again.
        grant(101, 365);
        grant(203, 3650);
        JsonObject watched = new JsonObject();
        watched.addProperty("uuid", USER);
        watched.addProperty("goods_id", "202");
        watched.addProperty("video_id", 2021);
        watched.addProperty("play_time", 300);
        watched.addProperty("updated_at", "2025-05-02 21:00:00");
        server.store().insert("watch_records", watched);
        // A new screen, so it loads the data added above.
        BuyCourseRecordActivity mine = Robolectric.buildActivity(BuyCourseRecordActivity.class).setup().get();
        settle();
        RecyclerView own = listOf(mine, CourseOwnFragment.class, null);
        // The own list shows both titles, and the bought list has one row marked as not yet
        // studied.
        assertTrue(texts(own).containsAll(Arrays.asList("选科与专业的关系", "志愿填报十讲")));
        RecyclerView bought = listOf(mine, CourseBuyFragment.class, null);
        assertEquals(1, items(bought));
        assertTrue(texts(row(bought, 0)).containsAll(Arrays.asList("志愿填报十讲", "未学习")));
        // Selecting the third tab and settling lets its list load before listOf reads it.
        click(((TabLayout) mine.findViewById(R.id.tab_layout)).getTabAt(2).view);
        settle();
        RecyclerView steps = listOf(mine, CourseProcessFragment.class, null);
        assertEquals(1, items(steps));
        // The watched row shows the date part of updated_at.
        assertTrue(texts(row(steps, 0)).containsAll(Arrays.asList("选科与专业的关系", "更新时间：2025-05-02")));

        // Clicking a watched row opens that course's detail.
        click(row(steps, 0));
        assertEquals("202", startedActivity(CourseDetailActivity.class).getIntent().getStringExtra("PASS_STRING"));
    }
}
