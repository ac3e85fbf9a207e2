/*
 * Opens the occupation search through utilcode's ActivityUtils and checks it against the stub
 * server. The first test covers one type's occupations with their salary, switching type by its
 * tag, and the by-name search narrowing the list. The second follows one occupation into its
 * detail, collects it, and opens a related major, checking the major id that the intent carries.
 */
package com.galdero.educationbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.galdero.educationbaselib.activity.MajorDetailActivity;
import com.galdero.educationbaselib.activity.OccupationDetailActivity;
import com.galdero.educationbaselib.activity.SearchOccupationActivity;
import com.galdero.educationbaselib.activity.SearchOccupationHistoryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Occupations by type and by name, and one occupation with its majors. */
@RunWith(RobolectricTestRunner.class)
public class OccupationTest extends LibraryTest {

    @Test
    public void occupationsAreListedByTypeAndFoundByName() throws Exception {
        // The search is started through ActivityUtils, so its intent is recorded and
        // startedActivity can build it.
        ActivityUtils.startActivity(SearchOccupationActivity.class);
        SearchOccupationActivity search = startedActivity(SearchOccupationActivity.class);
        View page = search.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("软件工程师"));
        assertTrue(texts(page).contains("12000元"));
        // The education occupation belongs to another type and appears only after that type's tag
        // is tapped.
        assertFalse(texts(page).contains("中学数学教师"));
        tap(page, "教育");
        waitFor(() -> texts(page).contains("中学数学教师"));

        search.findViewById(R.id.ivFunction).performClick();
        SearchOccupationHistoryActivity byName = startedActivity(SearchOccupationHistoryActivity.class);
        // Before any text is typed, the by-name screen lists occupations from more than one type.
        waitFor(() -> texts(byName).contains("中学数学教师"));
        ((EditText) byName.findViewById(R.id.etSearch)).setText("分析");
        // Searching for 分析 must drop the rows whose names lack it.
        byName.findViewById(R.id.tvFunction).performClick();
        waitFor(() -> !texts(byName).contains("中学数学教师"));
        assertTrue(texts(byName).contains("数据分析师"));
        assertFalse(texts(byName).contains("软件工程师"));
    }

    @Test
    public void anOccupationShowsWhatItIsAndTheMajorsLeadingToIt() throws Exception {
        ActivityUtils.startActivity(SearchOccupationActivity.class);
        SearchOccupationActivity search = startedActivity(SearchOccupationActivity.class);
        tap(search.getWindow().getDecorView(), "软件工程师");
        OccupationDetailActivity detail = startedActivity(OccupationDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("设计、开发和维护软件。"));
        assertTrue(texts(page).contains("编写和测试代码。"));

        detail.findViewById(R.id.ivFunction).performClick();
        // An occupation's collect is stored with type 6 and relative_id 1001, the occupation's id.
        waitFor(() -> server.store().where("collects", "type", "6").size() == 1);
        JsonObject collect = server.store().where("collects", "type", "6").get(0);
        assertEquals("1001", collect.get("relative_id").getAsString());

        // The related-majors tab must be opened before a major in it can be tapped; the major's id
        // travels as the majorId extra, here 102.
        tap(page, "相关专业");
        tap(page, "软件工程");
        MajorDetailActivity major = startedActivity(MajorDetailActivity.class);
        assertEquals(102, major.getIntent().getIntExtra("majorId", 0));
    }
}
