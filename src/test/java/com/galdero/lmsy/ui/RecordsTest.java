/*
 * Walks the exam score and delivery address screens as a logged-in user against the stub server
 * store. A screen opened for a result is built with Screens.open from the intent its caller
 * started. Separately built activities pass no results, so the test hands the result code back
 * with receiveResult and then waits for the caller's list to show the new row. Each test checks
 * both what the UI shows and what the store holds. The pick helper walks the area picker's pages,
 * and type sets an EditText's text directly.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.galdero.lmsy.R;
import com.galdero.lmsy.adapters.ReceiveAddressAdapter;
import com.galdero.lmsy.ui.activities.ExamAddActivity;
import com.galdero.lmsy.ui.activities.ExamListActivity;
import com.galdero.lmsy.ui.activities.ExamSubjectListActivity;
import com.galdero.lmsy.ui.activities.MainActivity;
import com.galdero.lmsy.ui.activities.ReceiveAddActivity;
import com.galdero.lmsy.ui.activities.ReceiveAddressListActivity;
import com.galdero.lmsy.ui.activities.UserInfoActivity;
import com.galdero.lmsy.ui.fragments.MineFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Exam scores (the list the study resume opens, adding an exam, then its subjects) and
 * delivery addresses (the list the profile opens, adding one with the area picker).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends LoggedInTest {
    @Test
    public void anExamAndItsSubjectScoresAreRecorded() throws Exception {
        ExamListActivity exams = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        StubApp.tap(exams.findViewById(R.id.btn_next));
        // Keeps the intent the list started for a result, so the add screen's result can later be
        // fed back under that same intent.
        Intent toAdd = shadowOf(exams).getNextStartedActivityForResult().intent;
        ExamAddActivity add = Screens.open(ExamAddActivity.class, toAdd);
        StubApp.settle();
        StubApp.tap(add.findViewById(R.id.tv_exam_type));
        // Screens.dialogWith returns the newest dialog that is still showing and holds a list, so
        // the type sheet is found even when older dialogs remain in the shown list.
        Dialog types = Screens.dialogWith(R.id.recy_list);
        RecyclerView typeList = types.findViewById(R.id.recy_list);
        StubApp.tap(Screens.row(typeList, Screens.rowWithText(typeList, R.id.tv_address, "月考")));
        StubApp.tap(types.findViewById(R.id.tv_sure));
        StubApp.tap(add.findViewById(R.id.tv_exam_time));
        MaterialDialog date = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the date dialog without changing it keeps its preset date, which the stored
        // exam_time must equal as today's yyyy-MM-dd.
        StubApp.tap(DialogActionExtKt.getActionButton(date, WhichButton.POSITIVE));
        type(add, R.id.edit_total, "600");
        type(add, R.id.edit_rank, "12");
        // The total is typed with two decimals; the store is expected to hold 645.5, with one
        // decimal place.
        type(add, R.id.edit_total_score, "645.55");
        StubApp.tap(add.findViewById(R.id.btn_next));

        // The exams table is read only once the add screen is finishing, by which point the save
        // is expected to have reached the server.
        StubApp.waitFor(add::isFinishing);
        JsonObject exam = app.server.store().table("exams").get(0);
        assertEquals(1, exam.get("exam_type").getAsInt());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), exam.get("exam_time").getAsString());
        assertEquals("645.5", exam.get("total_score").getAsString());

        shadowOf(exams).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        RecyclerView list = exams.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 1);
        View card = Screens.row(list, 0);
        assertEquals("月考", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        StubApp.tap(card.findViewById(R.id.btn_add));
        // The card's add button starts the subject list, and Screens.nextStarted takes that intent
        // from the application's record of started screens.
        ExamSubjectListActivity subjects = Screens.open(ExamSubjectListActivity.class, Screens.nextStarted());
        RecyclerView rows = subjects.findViewById(R.id.recyclerview);
        // Three subject rows are expected; the maths row is then found by its label rather than by
        // its position.
        StubApp.waitFor(() -> Screens.items(rows) == 3);
        View maths = Screens.row(rows, Screens.rowWithText(rows, R.id.tv_subject, "数学"));
        ((EditText) maths.findViewById(R.id.edit_score)).setText("142");
        ((EditText) maths.findViewById(R.id.edit_rank)).setText("3");
        StubApp.tap(subjects.findViewById(R.id.btn_next));

        StubApp.waitFor(subjects::isFinishing);
        // The edited maths row is expected to be stored under subject_id 2, with the typed rank
        // kept as ranking.
        JsonObject kept = app.server.store().find("exam_subjects", "subject_id", "2");
        assertEquals("142", kept.get("score").getAsString());
        assertEquals("3", kept.get("ranking").getAsString());
    }

    @Test
    public void anExamWithoutItsDateIsNotSent() throws Exception {
        // Built directly, with neither the exam type nor the date picked; only the three numbers
        // are typed.
        ExamAddActivity add = Robolectric.buildActivity(ExamAddActivity.class).setup().get();
        type(add, R.id.edit_total, "600");
        type(add, R.id.edit_rank, "12");
        type(add, R.id.edit_total_score, "645");
        StubApp.tap(add.findViewById(R.id.btn_next));

        // After settling, an open screen and an empty exams table show that the incomplete form
        // sent nothing.
        StubApp.settle();
        assertFalse(add.isFinishing());
        assertTrue(app.server.store().table("exams").isEmpty());
    }

    @Test
    public void aDefaultAddressIsAddedAndBecomesTheRecipient() throws Exception {
        ReceiveAddressListActivity addresses = Robolectric.buildActivity(ReceiveAddressListActivity.class).setup().get();
        StubApp.tap(addresses.findViewById(R.id.btn_next));
        Intent toAdd = shadowOf(addresses).getNextStartedActivityForResult().intent;
        ReceiveAddActivity add = Screens.open(ReceiveAddActivity.class, toAdd);
        StubApp.settle();
        type(add, R.id.et_receive_name, "林妈妈");
        type(add, R.id.et_receive_phone, "13900000009");
        type(add, R.id.et_recive_street, "文三路100号");
        StubApp.tap(add.findViewById(R.id.et_recive_area));
        // The area picker is the showing dialog that has a tab layout. Each pick is looked up on
        // whichever of its lists shows that name, province first, then city, then district.
        Dialog picker = Screens.dialogWith(R.id.tablayout);
        pick(picker, "浙江");
        pick(picker, "杭州市");
        pick(picker, "西湖区");
        StubApp.tap(picker.findViewById(R.id.tv_sure));
        // The three picked names appear in the form's area field joined by single spaces.
        assertEquals("浙江 杭州市 西湖区", ((TextView) add.findViewById(R.id.et_recive_area)).getText().toString());
        ((CheckBox) add.findViewById(R.id.checkbox)).setChecked(true);
        StubApp.tap(add.findViewById(R.id.btn_next));

        StubApp.waitFor(add::isFinishing);
        shadowOf(addresses).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        RecyclerView list = addresses.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 1);
        View row = Screens.row(list, 0);
        assertEquals("林妈妈", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // A visible tv_default marks the new row as the default address.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_default).getVisibility());
        // Making the address the default is expected to put it on the user record as recipient,
        // with the picked district's area_id and the typed street.
        JsonObject recipient = app.server.store().find("users", "mobile", StubApp.MOBILE).getAsJsonObject("recipient");
        assertEquals(330106, recipient.get("area_id").getAsInt());
        assertEquals("文三路100号", recipient.get("area_address").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void anAddressMadeDefaultShowsOnTheProfile() throws Exception {
        // Seeded as not the default, carrying the logged-in user's uuid so that this user's list
        // returns it.
        JsonObject address = JsonParser.parseString("{id: 1, receiver: '林妈妈', mobile: '13900000009', area_id: 330106,"
                + " area_id_value: '浙江 杭州市 西湖区', area_address: '文三路100号', is_default: 0}").getAsJsonObject();
        address.addProperty("uuid", app.uuid());
        app.server.store().insert("addresses", address);
        // Reaches the list the way a user would: main screen, mine tab, personal info, profile,
        // then the address line. This way the profile screen exists to show the change afterwards.
        MainActivity main = Start.main();
        StubApp.tap(main.findViewById(R.id.navigation_mine));
        StubApp.tap(Start.tab(main, MineFragment.class).findViewById(R.id.cl_personal_info));
        UserInfoActivity profile = Start.open(UserInfoActivity.class);
        StubApp.tap(profile.findViewById(R.id.tv_receiving_address));
        ReceiveAddressListActivity addresses = Screens.open(ReceiveAddressListActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent);
        RecyclerView list = addresses.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 1);
        StubApp.tap(Screens.row(list, 0).findViewById(R.id.iv_edit));
        Intent toEdit = shadowOf(addresses).getNextStartedActivityForResult().intent;
        ReceiveAddActivity edit = Screens.open(ReceiveAddActivity.class, toEdit);
        ((CheckBox) edit.findViewById(R.id.checkbox)).setChecked(true);
        StubApp.tap(edit.findViewById(R.id.btn_next));

        StubApp.waitFor(edit::isFinishing);
        shadowOf(addresses).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        TextView line = profile.findViewById(R.id.tv_receiving_address);
        // The profile line is polled until it shows the area text, two spaces, and then the
        // street.
        StubApp.waitFor(() -> "浙江 杭州市 西湖区  文三路100号".contentEquals(line.getText()));
    }

    @Test
    public void moreAddressesBringTheNextPage() throws Exception {
        // Fifteen addresses for this user, with ids 1 to 15, which the list's first load is
        // expected to show in full.
        for (int i = 1; i <= 15; i++) {
            JsonObject address = JsonParser.parseString("{receiver: '林妈妈', mobile: '13900000009', area_id: 330106,"
                    + " area_id_value: '浙江 杭州市 西湖区', area_address: '文三路" + i + "号', is_default: 0}").getAsJsonObject();
            address.addProperty("id", i);
            address.addProperty("uuid", app.uuid());
            app.server.store().insert("addresses", address);
        }
        ReceiveAddressListActivity addresses = Robolectric.buildActivity(ReceiveAddressListActivity.class).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 15);
        ReceiveAddressAdapter rows = (ReceiveAddressAdapter) list.getAdapter();
        // Forces the adapter's load-more to ask for the next page. Status End with still 15 items
        // means the next page held nothing and the list stopped asking.
        rows.getLoadMoreModule().loadMoreToLoading();
        StubApp.waitFor(() -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(15, rows.getData().size());
    }

    /** Taps the area of this name on the picker's current page. */
    private static void pick(Dialog picker, String name) throws InterruptedException {
        // Searches every RecyclerView under the dialog's decor view, depth first. rowWithText
        // reads the adapter's item count, so a list with no adapter is passed over as -1.
        for (RecyclerView page : Screens.all(picker.getWindow().getDecorView(), RecyclerView.class)) {
            int row = page.getAdapter() == null ? -1 : Screens.rowWithText(page, R.id.tv_address, name);
            if (row >= 0) {
                StubApp.tap(Screens.row(page, row).findViewById(R.id.tv_address));
                return;
            }
        }
        // No list shows the name, so the test fails here instead of tapping nothing.
        throw new AssertionError("no area " + name);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
