/*
 * Walks one college from the search list into its detail page against the stub server. It checks
 * the star's collect and uncollect round trip in the server's store, the department and brochure
 * pages opened from the detail, and the map choice offered once a map package is installed. Every
 * step waits on the page's texts or on the store, because the server's answers reach the main
 * looper asynchronously.
 */
package com.galdero.educationbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.educationbaselib.activity.CollegeDepartmentDetailActivity;
import com.galdero.educationbaselib.activity.CollegeDetailActivity;
import com.galdero.educationbaselib.activity.CollegeEncrollDetailActivity;
import com.galdero.educationbaselib.activity.SearchCollegeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A college's detail, its departments and brochures, collected and uncollected. */
@RunWith(RobolectricTestRunner.class)
public class CollegeDetailTest extends LibraryTest {

    @Test
    public void theDetailShowsTheCollegeAndTheStarCollectsIt() throws Exception {
        SearchCollegeActivity search = Robolectric.buildActivity(SearchCollegeActivity.class).setup().get();
        tap(search.getWindow().getDecorView(), "北辰大学");
        CollegeDetailActivity detail = startedActivity(CollegeDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        // Waits for the affiliation line from the detail answer, so the assertions below do not
        // run before it arrives.
        waitFor(() -> texts(page).contains("院校隶属：教育部"));
        assertTrue(texts(page).contains("北辰大学"));
        assertTrue(texts(page).contains("北京市海淀区学院路1号"));
        assertTrue(texts(page).contains("计算机科学与技术"));

        View star = detail.findViewById(R.id.ivFunction);
        star.performClick();
        // The star posts a collect row keyed by the test user's uuid; for this college it carries
        // type 3 and relative_id 1.
        waitFor(() -> server.store().where("collects", "uuid", USER).size() == 1);
        assertEquals("3", server.store().where("collects", "uuid", USER).get(0).get("type").getAsString());
        assertEquals("1", server.store().where("collects", "uuid", USER).get(0).get("relative_id").getAsString());
        // A second tap removes that row, so the user's collects end empty.
        star.performClick();
        waitFor(() -> server.store().where("collects", "uuid", USER).isEmpty());

        tap(page, "计算机学院");
        CollegeDepartmentDetailActivity department = startedActivity(CollegeDepartmentDetailActivity.class);
        waitFor(() -> texts(department).contains("校区：海淀校区"));
        assertTrue(texts(department).contains("软件工程"));

        tap(page, "北辰大学2024年本科招生章程");
        CollegeEncrollDetailActivity brochure = startedActivity(CollegeEncrollDetailActivity.class);
        assertTrue(texts(brochure).contains("发布时间：2024-05-20"));

        // Robolectric's package manager starts with no such package; installing it lets the
        // address tap show the map choice awaited below.
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        map.applicationInfo = new ApplicationInfo();
        map.applicationInfo.packageName = map.packageName;
        shadowOf(detail.getPackageManager()).installPackage(map);
        tap(page, "北京市海淀区学院路1号");
        waitFor(() -> texts(page).contains("高德地图"));
    }
}
