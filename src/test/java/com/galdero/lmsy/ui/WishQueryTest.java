/*
 * Walks the wish query through the app's own screens, using the logged-in app and stub server that
 * LoggedInTest provides. The test grants the wish feature with two uses, goes from the home tab to
 * the subject hub and on to the query screen, picks 广东 in the province dialog, and enters 600. It
 * then checks the college results and narrows them with a filter, goes back to run the query for
 * majors, and filters those. The helpers find each result list by its adapter class inside the
 * screen's DropDownMenu.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.SmartChooseActivity;
import com.galdero.lmsy.ui.cxzy.VollenteerK12Activity;
import com.galdero.lmsy.ui.cxzy.VollenteerResultCollegeK12Activity;
import com.galdero.lmsy.ui.cxzy.VollenteerResultMajorK12Activity;
import com.galdero.lmsy.ui.fragments.HomeFragment;

import ddzx.com.three_lib.adapters.AdapterWillMajorAdapter;
import ddzx.com.three_lib.adapters.AdapterWillResultCollege;
import ddzx.com.three_lib.adapters.AdapterWillSelectAdapter;
import ddzx.com.three_lib.adapters.MajorTypeAdapter;
import ddzx.com.three_lib.views.DropDownMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The wish query (查志愿) of the subject-selection hub (the home tab's 选科): a province picked and a
 * score give the batch lines, and the colleges and the majors of that province the score reaches,
 * narrowed by their filters.
 */
@RunWith(RobolectricTestRunner.class)
public class WishQueryTest extends LoggedInTest {
    @Test
    public void aScoreFindsTheCollegesAndMajorsOfTheProvincePicked() throws Exception {
        // A count of 2 is what makes the query screen show 剩余2次, which the test waits for at the
        // next step.
        Rights.grant(app, Rights.FEATURE, "wish", 2);
        StubApp.tap(Start.tab(Start.main(), HomeFragment.class).findViewById(R.id.tv_subject));
        StubApp.tap(Start.open(SmartChooseActivity.class).findViewById(R.id.iv_course_compare));
        VollenteerK12Activity query = Start.open(VollenteerK12Activity.class);
        // Waiting for the tip proves the rights have arrived before the query is used.
        StubApp.waitFor(() -> "剩余2次".contentEquals(((TextView) query.findViewById(R.id.tv_tips)).getText()));
        StubApp.settle();
        StubApp.tap(query.findViewById(R.id.ll_my_attent_province));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The province dialog is searched by view type: its first NumberPicker is the province
        // wheel, and its value is set to the index of 广东 among the displayed names.
        NumberPicker provinces = Screens.all(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        provinces.setValue(Arrays.asList(provinces.getDisplayedValues()).indexOf("广东"));
        // The confirm button is found by its text, not by an id.
        StubApp.tap(Screens.all(picker.getWindow().getDecorView(), TextView.class).stream()
                .filter(button -> "确定".contentEquals(button.getText())).findFirst().get());
        Start.type(query, R.id.tv_input_value, "600");
        StubApp.tap(query.findViewById(R.id.tv_do_test));

        VollenteerResultCollegeK12Activity colleges = Start.open(VollenteerResultCollegeK12Activity.class);
        RecyclerView collegeList = list(colleges, AdapterWillResultCollege.class);
        // The count and the score difference arrive together from the network, so both are awaited
        // before anything is read.
        StubApp.waitFor(() -> Screens.items(collegeList) == 4 && "考试线差：73".contentEquals(
                ((TextView) colleges.findViewById(R.id.tv_score_diff)).getText()));
        assertEquals("推荐专业(2个)", text(Screens.row(collegeList, 0), R.id.tv_recommend_major));
        // Row 3 of the first tab's list is the filter that leaves two colleges.
        filter(colleges, AdapterWillSelectAdapter.class, 3);
        assertEquals(2, Screens.items(collegeList));
        assertEquals("岭南职业技术学院", text(Screens.row(collegeList, 0), R.id.tv_name));

        // Switches the query to majors and runs it again, a second after the first run.
        StubApp.tap(query.findViewById(R.id.tv_select_major));
        Start.wait(1000);
        StubApp.tap(query.findViewById(R.id.tv_do_test));
        VollenteerResultMajorK12Activity majors = Start.open(VollenteerResultMajorK12Activity.class);
        RecyclerView majorList = list(majors, AdapterWillMajorAdapter.class);
        // The majors and the major types load separately; the type list must be filled before the
        // filter can tap its row 3.
        StubApp.waitFor(() -> Screens.items(majorList) == 3
                && Screens.items(list(majors, MajorTypeAdapter.class)) == 4);
        filter(majors, MajorTypeAdapter.class, 3);
        StubApp.waitFor(() -> Screens.items(majorList) == 1);
        assertEquals("计算机应用技术", text(Screens.row(majorList, 0), R.id.tv_major_type));
        assertEquals("推荐院校(1个)", text(Screens.row(majorList, 0), R.id.tv_major_commend));
    }

    /** The list of the result screen whose adapter is of this class. */
    private static RecyclerView list(Activity screen, Class<?> adapter) {
        // get() throws when no list in the menu has an adapter of the class, which fails the test.
        return Screens.all(screen.findViewById(R.id.dropDownMenu), RecyclerView.class).stream()
                .filter(list -> adapter.isInstance(list.getAdapter())).findFirst().get();
    }

    /** Opens the first tab of the result screen and taps the row at the position of its list. */
    private static void filter(Activity screen, Class<?> adapter, int position) throws InterruptedException {
        // The first tab opens the dropdown whose list the row is then tapped in.
        StubApp.tap(((DropDownMenu) screen.findViewById(R.id.dropDownMenu)).getTextViewByPostion(0));
        StubApp.tap(Screens.row(list(screen, adapter), position));
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
