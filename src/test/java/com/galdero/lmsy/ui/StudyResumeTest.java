/*
 * Checks that profile and study-resume edits reach the logged-in user's row on the stub server.
 * Each test opens a screen with Robolectric, acts through StubApp.tap, and reads the result both
 * from the screen and from the stored user through user(). A child screen that the parent starts
 * for a result is built from the exact intent the parent started. Its result is handed back with
 * receiveResult, standing in for the framework's return, so the parent's own result handling runs.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.EditNickNameActivity;
import com.galdero.lmsy.ui.activities.OptionActivity;
import com.galdero.lmsy.ui.activities.SchoolListActivity;
import com.galdero.lmsy.ui.activities.StudyResumeActivity;
import com.galdero.lmsy.ui.activities.UserInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The nickname and the avatar, and the study resume, its school list, the single
 * choice dialog and the options screen, each opened as the screen before it opens it, saved to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyResumeTest extends LoggedInTest {
    @Test
    public void aNewNicknameIsSavedAndReturned() throws Exception {
        // The nickname field starts with the seeded user's nickname.
        EditNickNameActivity screen = Robolectric.buildActivity(EditNickNameActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.et_nick_name);
        assertEquals("林同学", name.getText().toString());
        // Spaces around the new name are trimmed before it is saved and before it is returned as
        // dataStr.
        name.setText(" 小林 ");
        StubApp.tap(screen.findViewById(R.id.btn_save));

        StubApp.waitFor(screen::isFinishing);
        assertEquals("小林", user().get("nick_name").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("小林", shadowOf(screen).getResultIntent().getStringExtra("dataStr"));
    }

    @Test
    public void aPickedAvatarIsUploadedAndSaved() throws Exception {
        // Granting camera and storage up front means tapping the avatar goes straight to choosing
        // a picture instead of asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        StubApp.tap(info.findViewById(R.id.iv_avatar));
        // Screens.pick delivers the screenshot file as the picked image.
        Screens.pick(info, Uri.fromFile(FeedbackTest.screenshot()));
        StubApp.waitFor(() -> !user().get("avatar").getAsString().isEmpty());
        // The saved avatar must equal the URL of the first upload record, which shows the picture
        // was uploaded before the user was saved.
        assertEquals(app.server.store().table("uploads").get(0).get("url"), user().get("avatar"));
    }

    @Test
    public void aSchoolAndAnExamModelPickedAreSaved() throws Exception {
        StudyResumeActivity resume = Robolectric.buildActivity(StudyResumeActivity.class).setup().get();
        // These values come from the seeded user's school and exam model.
        assertEquals("北京市第一中学", text(resume, R.id.tv_school));
        assertEquals("新高考", text(resume, R.id.tv_exam_model));

        StubApp.tap(resume.findViewById(R.id.tv_school));
        // Tapping the school starts the school list for a result. The list is opened with that
        // same intent so its result matches the request.
        Intent toSchools = shadowOf(resume).getNextStartedActivityForResult().intent;
        SchoolListActivity schools = Screens.open(SchoolListActivity.class, toSchools);
        RecyclerView list = schools.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 2);
        StubApp.tap(Screens.row(list, Screens.rowWithText(list, R.id.tv_address, "海淀实验中学")));
        // Tapping a school row finishes the list at once.
        assertTrue(schools.isFinishing());
        shadowOf(resume).receiveResult(toSchools, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertEquals("海淀实验中学", text(resume, R.id.tv_school));

        StubApp.tap(resume.findViewById(R.id.tv_exam_model));
        // The exam model is chosen in a dialog, not a screen; the choice takes effect only after
        // tv_sure.
        StubApp.waitFor(() -> Screens.dialogWith(R.id.recy_list) != null);
        Dialog dialog = Screens.dialogWith(R.id.recy_list);
        RecyclerView models = dialog.findViewById(R.id.recy_list);
        StubApp.tap(Screens.row(models, Screens.rowWithText(models, R.id.tv_address, "传统高考")));
        StubApp.tap(dialog.findViewById(R.id.tv_sure));
        assertEquals("传统高考", text(resume, R.id.tv_exam_model));

        // Only the next button saves. The picked school is stored as school_id 2 and the
        // traditional model as exam_model 2.
        StubApp.tap(resume.findViewById(R.id.btn_next));
        StubApp.waitFor(() -> "2".equals(user().get("exam_model").getAsString()));
        assertEquals("2", user().get("school_id").getAsString());
    }

    @Test
    public void interestsTakeAtMostThree() throws Exception {
        StudyResumeActivity resume = Robolectric.buildActivity(StudyResumeActivity.class).setup().get();
        StubApp.tap(resume.findViewById(R.id.tv_interest));
        Intent toOptions = shadowOf(resume).getNextStartedActivityForResult().intent;
        OptionActivity options = Screens.open(OptionActivity.class, toOptions);
        RecyclerView list = options.findViewById(R.id.recyclerview);
        // The options list holds four interests; the seeded user already has the first two
        // checked.
        StubApp.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(box(list, "编程").isChecked());
        assertTrue(box(list, "绘画").isChecked());

        box(list, "阅读").performClick();
        // With three checked, a fourth tap is refused and its box stays unchecked.
        box(list, "音乐").performClick();
        assertFalse(box(list, "音乐").isChecked());

        StubApp.tap(options.findViewById(R.id.btn_next));
        StubApp.waitFor(options::isFinishing);
        // Saved ids keep the order they were checked in: the two seeded ones, then the new one as
        // "1".
        assertEquals("[\"2\",\"3\",\"1\"]", user().get("interest").toString());
        Bundle result = shadowOf(options).getResultIntent().getExtras();
        // The option screen's extras are handed back as an OK result. The resume then shows the
        // three names joined by "/".
        shadowOf(resume).receiveResult(toOptions, Activity.RESULT_OK, new Intent().putExtras(result));
        assertEquals("编程/绘画/阅读", text(resume, R.id.tv_interest));
    }

    private static CheckBox box(RecyclerView list, String name) {
        // Finds the row whose checkbox text is the name and returns that checkbox.
        return Screens.row(list, Screens.rowWithText(list, R.id.btn_option, name)).findViewById(R.id.btn_option);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject user() {
        // The logged-in user's row, found by the mobile StubApp logs in with.
        return app.server.store().find("users", "mobile", StubApp.MOBILE);
    }
}
