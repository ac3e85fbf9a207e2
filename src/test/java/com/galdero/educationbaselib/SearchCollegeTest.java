/*
 * Checks college search against the stub server's four seeded colleges. Tags chosen in the filter
 * panel and confirmed narrow the list, reset lists all four again, and the by-name screen narrows
 * its own list by typed text. withFiltersShown is the common start: it waits for the full list
 * before opening the panel, so later counts compare against four.
 */
package com.galdero.educationbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.educationbaselib.activity.SearchCollegeActivity;
import com.galdero.educationbaselib.activity.SearchCollegeHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Search colleges by filters and by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchCollegeTest extends LibraryTest {

    @Test
    public void aChosenTagAndThenATypedNameNarrowTheColleges() throws Exception {
        SearchCollegeActivity search = withFiltersShown();
        RecyclerView list = search.findViewById(R.id.recycleView);
        View filters = search.findViewById(R.id.recycleOptions);
        // Together, 211 and 理工 leave only 南海理工大学, and the count of 1 shows that no other row
        // survives.
        tap(filters, "211");
        tap(filters, "理工");
        search.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> texts(list).contains("南海理工大学") && !texts(list).contains("北辰大学"));
        assertEquals(1, list.getAdapter().getItemCount());

        search.findViewById(R.id.ivFunction).performClick();
        SearchCollegeHistoryActivity byName = startedActivity(SearchCollegeHistoryActivity.class);
        RecyclerView found = byName.findViewById(R.id.recycleView);
        // The by-name screen lists all four colleges before any search, so the drop to one shows
        // that the typed name filtered them.
        waitFor(() -> found.getAdapter().getItemCount() == 4);
        ((EditText) byName.findViewById(R.id.etSearch)).setText("北辰");
        byName.findViewById(R.id.tvFunction).performClick();
        waitFor(() -> texts(found).contains("北辰大学") && found.getAdapter().getItemCount() == 1);
        assertTrue(texts(found).contains("北京 / 综合 / 公办"));
    }

    @Test
    public void resettingTheFiltersListsEveryCollegeAgain() throws Exception {
        SearchCollegeActivity search = withFiltersShown();
        RecyclerView list = search.findViewById(R.id.recycleView);
        tap(search.findViewById(R.id.recycleOptions), "211");
        search.findViewById(R.id.tvConfirm).performClick();
        // The 211 tag alone leaves two colleges.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // tvFunction reopens the filter panel, and reset clears the chosen tags and reloads the
        // full list.
        search.findViewById(R.id.tvFunction).performClick();
        search.findViewById(R.id.tvReset).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(list).containsAll(Arrays.asList("东湖师范学院", "岭南职业技术学院")));
    }

    /** Opens the search with its 4 colleges listed, then its filters. */
    private SearchCollegeActivity withFiltersShown() throws Exception {
        SearchCollegeActivity search = Robolectric.buildActivity(SearchCollegeActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The click is repeated on each poll until recycleOptions is in the view tree; the loop
        // stops at the first poll that finds it.
        waitFor(() -> {
            search.findViewById(R.id.tvFunction).performClick();
            return search.findViewById(R.id.recycleOptions) != null;
        });
        return search;
    }
}
