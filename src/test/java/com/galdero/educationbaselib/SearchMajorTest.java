/*
 * Opens the major search with an explicit intent and checks the catalogue tree against the stub
 * server. Classes start folded, junior-college classes stay on another tab, and unfolding a class
 * and tapping a major starts its detail with the major's id. The by-name screen matches typed text
 * and shows each major's discipline and class path.
 */
package com.galdero.educationbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galdero.educationbaselib.activity.MajorDetailActivity;
import com.galdero.educationbaselib.activity.SearchMajorActivity;
import com.galdero.educationbaselib.activity.SearchMajorHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find a major in the catalogue tree and by its name. */
@RunWith(RobolectricTestRunner.class)
public class SearchMajorTest extends LibraryTest {

    @Test
    public void aMajorIsFoundUnderItsClassAndByName() throws Exception {
        SearchMajorActivity search = Robolectric.buildActivity(SearchMajorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMajorActivity.class)).setup().get();
        View page = search.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("工学"));
        assertFalse("classes start folded", texts(page).contains("软件工程"));
        assertFalse("junior college majors are on the other tab", texts(page).contains("电子与信息大类"));

        // Tapping the class unfolds it, and the major row then starts the detail. Its intent is
        // read directly, because the detail itself is never built here.
        tap(page, "计算机类");
        tap(page, "软件工程");
        Intent detail = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MajorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("majorId", 0));

        search.findViewById(R.id.ivFunction).performClick();
        SearchMajorHistoryActivity byName = startedActivity(SearchMajorHistoryActivity.class);
        ((EditText) byName.findViewById(R.id.etSearch)).setText("数学");
        byName.findViewById(R.id.tvFunction).performClick();
        waitFor(() -> texts(byName).contains("数学与应用数学"));
        // A match shows its discipline and class path, and majors without 数学 in their name are
        // left out.
        assertTrue(texts(byName).contains("理学 > 数学类"));
        assertFalse(texts(byName).contains("软件工程"));
    }
}
