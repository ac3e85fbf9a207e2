/*
 * Exercises the college-tier statistics screen. Without the orientation right, its two batches sit
 * under a blur cover whose button opens the VIP screen. With the right, a score entered in
 * CollegeLevelSelectActivity is replayed into the tier screen as a result, spends one server-side
 * use and narrows the first batch. A batch's row or its more link opens CollegeLevelListActivity
 * with the whole batch. The batch helper reads the adapter's data, not the rows, to list a batch's
 * college titles.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.adapters.ColllegeLevleAdapter;
import com.galdero.lmsy.data.CollegeLevelInfo;
import com.galdero.lmsy.data.CollegeLevelInfoItem;
import com.galdero.lmsy.data.RightFeature;
import com.galdero.lmsy.ui.activities.CollegeLevelActivity;
import com.galdero.lmsy.ui.activities.CollegeLevelListActivity;
import com.galdero.lmsy.ui.activities.CollegeLevelSelectActivity;
import com.galdero.lmsy.ui.activities.OpenVipActivity;
import com.galdero.lmsy.ui.widget.TitleBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The college-tier statistics, locked behind the orientation right; a filter applied by a
 * user who holds it spends one use; a batch opens its whole list.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeLevelTest extends LoggedInTest {
    @Test
    public void withoutTheRightTheTiersAreCoveredAndOpenTheVipCards() throws Exception {
        CollegeLevelActivity level = Screens.open(CollegeLevelActivity.class, new Intent());
        RecyclerView list = level.findViewById(R.id.recyclerview);
        View cover = level.findViewById(R.id.blurView);
        // Both conditions are awaited together because the batches and the cover decision arrive
        // separately.
        StubApp.waitFor(() -> Screens.items(list) == 2 && cover.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, level.findViewById(R.id.btn_next).getVisibility());

        StubApp.tap(level.findViewById(R.id.btn_next));
        Intent vip = Screens.nextStarted();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        RightFeature right = (RightFeature) vip.getSerializableExtra("PASS_OBJECT");
        assertEquals("orientation", right.getKey());
        // The RightFeature sent to the VIP screen has privilege 0 and key orientation.
        assertEquals(0, right.getPrivilege());
    }

    @Test
    public void aFilterSpendsAUseAndKeepsTheCollegesTheScoreReaches() throws Exception {
        // Two uses are granted, which the filter screen reports as 剩余2次 and the filter then
        // reduces to 1.
        Rights.grant(app, Rights.FEATURE, "orientation", 2);
        CollegeLevelActivity level = Screens.open(CollegeLevelActivity.class, new Intent());
        RecyclerView list = level.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 2);
        // Lets pending work finish so the cover's visibility is final before it is checked.
        StubApp.settle();
        assertEquals(View.GONE, level.findViewById(R.id.blurView).getVisibility());
        // Unfiltered, the first batch holds 4 colleges.
        assertEquals(4, batch(list, 0).size());

        StubApp.tap(level.findViewById(R.id.title_bar).findViewById(R.id.tv_custom));
        Intent toFilter = Screens.nextStarted();
        CollegeLevelSelectActivity filter = Screens.open(CollegeLevelSelectActivity.class, toFilter);
        TextView left = filter.findViewById(R.id.tv_tips);
        // The year and the remaining-use count load separately, so the wait covers both.
        StubApp.waitFor(() -> "2024".contentEquals(((TextView) filter.findViewById(R.id.tv_year)).getText())
                && "剩余2次".contentEquals(left.getText()));
        assertEquals("北京", ((TextView) filter.findViewById(R.id.tv_area)).getText().toString());
        ((EditText) filter.findViewById(R.id.et_score)).setText("670");
        StubApp.tap(filter.findViewById(R.id.confirm));
        // Confirm sets the result and finishes the filter; the result is then replayed into the
        // tier screen.
        assertTrue(filter.isFinishing());
        shadowOf(level).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // The server-side count falls from 2 to 1 once the filtered statistics are fetched.
        StubApp.waitFor(() -> Rights.uses(app, Rights.FEATURE, "orientation") == 1);
        StubApp.waitFor(() -> Screens.items(list) == 2 && batch(list, 0).size() == 2);
        assertEquals(List.of("浙江大学", "中山大学"), batch(list, 0));

        // Tapping the batch's inner list opens that batch's whole list, titled 本科一批, with 662分 on
        // its first row.
        StubApp.tap(Screens.row(list, 0).findViewById(R.id.recycle_level));
        CollegeLevelListActivity whole = Screens.open(CollegeLevelListActivity.class, Screens.nextStarted());
        RecyclerView colleges = whole.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(colleges) == 2);
        assertEquals("本科一批", ((TitleBar) whole.findViewById(R.id.title_bar)).getTitle());
        assertEquals("662分", ((TextView) Screens.row(colleges, 0).findViewById(R.id.tv_tab)).getText().toString());
    }

    @Test
    public void moreOpensTheWholeListOfABatch() throws Exception {
        Rights.grant(app, Rights.FEATURE, "orientation", 2);
        // Three copies of 中山大学 are added, so the first batch's whole list holds 4 + 3 = 7
        // colleges.
        JsonObject college = app.server.store().find("statistics", "title", "中山大学");
        for (int i = 0; i < 3; i++) {
            app.server.store().insert("statistics", college.deepCopy());
        }
        CollegeLevelActivity level = Screens.open(CollegeLevelActivity.class, new Intent());
        RecyclerView list = level.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 2);
        StubApp.settle();

        StubApp.tap(Screens.row(list, 0).findViewById(R.id.tv_more));
        CollegeLevelListActivity whole = Screens.open(CollegeLevelListActivity.class, Screens.nextStarted());
        RecyclerView colleges = whole.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(colleges) == 7);
    }

    private static List<String> batch(RecyclerView list, int position) {
        // Casts to the tier adapter to read its data list; position selects the batch.
        CollegeLevelInfo batch = ((ColllegeLevleAdapter) list.getAdapter()).getData().get(position);
        List<String> titles = new ArrayList<>();
        for (CollegeLevelInfoItem college : batch.getBatch()) {
            titles.add(college.getTitle());
        }
        return titles;
    }
}
