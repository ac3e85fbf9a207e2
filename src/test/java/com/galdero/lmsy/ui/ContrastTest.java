/*
 * Checks the combination comparison of the user's province. compare() waits for the five
 * combinations of 2024, selects rows 1 and 2 and opens the result screen, which has four rows.
 * Without subject_contrast the title bar's custom button shows and leads to the VIP screen, while
 * a count opens nothing. With the right the button is INVISIBLE and a count opens its major
 * classes, then the majors of one class.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.data.RightFeature;
import com.galdero.lmsy.ui.activities.ContrastComboActivity;
import com.galdero.lmsy.ui.activities.ContrastComboResultActivity;
import com.galdero.lmsy.ui.activities.ContrastSpecailListActivity;
import com.galdero.lmsy.ui.activities.ContrastSpecialTypeActivity;
import com.galdero.lmsy.ui.activities.OpenVipActivity;
import com.galdero.lmsy.ui.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Combinations of the user's province compared; the majors behind a count open only with
 * the subject_contrast right, without it the title bar leads to the VIP cards.
 */
@RunWith(RobolectricTestRunner.class)
public class ContrastTest extends LoggedInTest {
    @Test
    public void withoutTheRightTheMajorsStayClosed() throws Exception {
        Rights.keep();
        ContrastComboResultActivity result = compare();
        TitleBar title = result.findViewById(R.id.title_bar);
        // Without the right, the title bar's custom button is the way to the VIP screen.
        assertEquals(View.VISIBLE, title.mBtCustom.getVisibility());
        StubApp.tap(Screens.row(result.findViewById(R.id.recycle), 1).findViewById(R.id.btn_90up));
        // A null next screen shows the count tap started nothing while locked.
        assertNull(Screens.nextStarted());

        StubApp.tap(title.mBtCustom);
        Intent vip = Screens.nextStarted();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("subject_contrast", ((RightFeature) vip.getSerializableExtra("PASS_OBJECT")).getKey());
    }

    @Test
    public void withTheRightACountOpensItsMajorClassesAndMajors() throws Exception {
        Rights.grant(app, Rights.FEATURE, "subject_contrast", 1);
        Rights.keep();
        ContrastComboResultActivity result = compare();
        // With the right, the custom button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, ((TitleBar) result.findViewById(R.id.title_bar)).mBtCustom.getVisibility());
        View row = Screens.row(result.findViewById(R.id.recycle), 1);
        // Row 1 shows 2 and 1 majors for the two compared combinations.
        assertEquals("2个", ((TextView) row.findViewById(R.id.tv_count_1)).getText().toString());
        assertEquals("1个", ((TextView) row.findViewById(R.id.tv_count_2)).getText().toString());

        StubApp.tap(row.findViewById(R.id.btn_90up));
        ContrastSpecialTypeActivity types = Screens.open(ContrastSpecialTypeActivity.class, Screens.nextStarted());
        RecyclerView classes = types.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(classes) == 2);
        // The row is found by its title, so the order of the two classes does not matter.
        int computing = Screens.rowWithText(classes, R.id.tv_title, "计算机类");
        StubApp.tap(Screens.row(classes, computing));
        ContrastSpecailListActivity majors = Screens.open(ContrastSpecailListActivity.class, Screens.nextStarted());
        RecyclerView list = majors.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 2);
        // The tips line counts the same 2 majors the list shows.
        assertEquals("共包含2个专业", ((TextView) majors.findViewById(R.id.tv_tips)).getText().toString());
    }

    /** Picks the first two physics combinations of 2024 in the user's province and compares them. */
    private static ContrastComboResultActivity compare() throws Exception {
        ContrastComboActivity combos = Screens.open(ContrastComboActivity.class, new Intent());
        RecyclerView grid = combos.findViewById(R.id.rv_section);
        // Waits for all five combinations to bind before tapping rows.
        StubApp.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals("2024年高考", ((TextView) combos.findViewById(R.id.tv_year_select)).getText().toString());
        // Rows 1 and 2 are tapped to select the two combinations to compare.
        StubApp.tap(Screens.row(grid, 1));
        StubApp.tap(Screens.row(grid, 2));
        StubApp.tap(combos.findViewById(R.id.btn_sure));
        ContrastComboResultActivity result = Screens.open(ContrastComboResultActivity.class, Screens.nextStarted());
        RecyclerView rows = result.findViewById(R.id.recycle);
        // The result table is ready once four rows are bound.
        StubApp.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("物化生", ((TextView) result.findViewById(R.id.tv_combo1)).getText().toString());
        return result;
    }
}
