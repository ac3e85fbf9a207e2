/*
 * Checks the favourites lists by putting collects rows for the test user straight into the stub
 * server's store, or by tapping collect on a course detail. Each favourites fragment is then
 * hosted alone in a bare FragmentActivity. The helpers work in sequence: collect fills the store,
 * tab attaches a fragment and waits with settle, listOf finds the fragment's list, and kinds picks
 * the major kind pages out of a child fragment manager. Assertions read rows through ShopTest's
 * row and items, and follow taps to the screen each one starts.
 */
package com.galdero.lmsy.shop;

import static com.galdero.lmsy.shop.CoursesTest.course;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galdero.educationbaselib.activity.CollegeDetailActivity;
import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.CourseDetailActivity;
import com.galdero.lmsy.ui.fragments.CollectedCollegeFragment;
import com.galdero.lmsy.ui.fragments.CollectedCourseFragment;
import com.galdero.lmsy.ui.fragments.CollectedMajorAllFragment;
import com.galdero.lmsy.ui.fragments.CollectedMajorFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My favourites, the college, major and course tabs of MyCollectedActivity, each shown in
 * a screen of its own as that pager shows it (MyCollectedActivity waits for its article tab, which
 * opens ArticleActivity). A course collected on its detail is listed, and is gone once uncollected
 * there.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends ShopTest {

    /**
     * Writes one collects row for USER directly to the store, so no app screen is involved; type
     * and relative_id are stored as strings.
     */
    private void collect(String type, String id) {
        JsonObject collect = new JsonObject();
        collect.addProperty("uuid", USER);
        collect.addProperty("type", type);
        collect.addProperty("relative_id", id);
        server.store().insert("collects", collect);
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists on return; settle then
     * waits for the requests its creation started, so the returned list is already filled.
     */
    private static <T extends Fragment> T tab(T fragment) throws InterruptedException {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** The kind tabs of the majors' tab, in their order. */
    private static List<Fragment> kinds(CollectedMajorAllFragment majors) {
        // Anything that is not a CollectedMajorFragment is dropped, so indexes 0 and 1 below refer
        // to the kind pages only.
        List<Fragment> kinds = new ArrayList<>(majors.getChildFragmentManager().getFragments());
        kinds.removeIf(fragment -> !(fragment instanceof CollectedMajorFragment));
        return kinds;
    }

    private static RecyclerView listOf(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.recyclerview);
    }

    @Test
    public void collectedCollegesAndMajorsAreListedAndOpened() throws Exception {
        // Every collect is stored before any fragment is built, so each tab finds them on its
        // first load.
        collect("3", "1");
        collect("4", "101");
        collect("5", "4");
        RecyclerView colleges = listOf(tab(new CollectedCollegeFragment()));
        assertEquals(1, items(colleges));
        assertTrue(texts(row(colleges, 0)).contains("北辰大学"));
        click(row(colleges, 0).findViewById(com.galdero.educationbaselib.R.id.clContent));
        // The college row's tap passes its relative_id, 1, as the int extra pass_string.
        assertEquals(1, startedActivity(CollegeDetailActivity.class).getIntent().getIntExtra("pass_string", 0));

        CollectedMajorAllFragment majors = tab(new CollectedMajorAllFragment());
        TabLayout kinds = majors.requireView().findViewById(R.id.tab_layout);
        assertTrue(texts(kinds).containsAll(Arrays.asList("国标", "院校")));
        RecyclerView national = listOf(kinds(majors).get(0));
        assertTrue(texts(row(national, 0)).containsAll(Arrays.asList("计算机科学与技术", "工学 > 计算机类")));
        // This switches to the second kind tab; settle lets whatever the switch loads finish
        // before that page's list is read.
        click(kinds.getTabAt(1).view);
        settle();
        assertTrue(texts(row(listOf(kinds(majors).get(1)), 0)).containsAll(Arrays.asList("计算机科学与技术", "南海理工大学")));
    }

    @Test
    public void aCourseCollectedOnItsDetailIsListedUntilUncollected() throws Exception {
        CourseDetailActivity detail = course("202");
        // The first tap on iv_collect collects course 202 through the server; the second tap,
        // below, uncollects it.
        click(detail.findViewById(R.id.iv_collect));
        settle();
        RecyclerView courses = listOf(tab(new CollectedCourseFragment()));
        assertEquals(1, items(courses));
        assertTrue(texts(row(courses, 0)).contains("选科与专业的关系"));
        click(row(courses, 0));
        assertEquals("202", startedActivity(CourseDetailActivity.class).getIntent().getStringExtra("PASS_STRING"));

        // The courses list kept from before is read again without rebuilding the tab, and must now
        // hold no rows.
        click(detail.findViewById(R.id.iv_collect));
        settle();
        assertEquals(0, items(courses));
    }
}
