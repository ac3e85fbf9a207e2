/*
 * Checks the tutor list for a consult type, the tutor profile screen and the rules for opening a
 * chat. The tutor helper opens TeacherListActivity for consult type 1, taps a tutor by name and
 * opens the TeacherActivity it starts. Tests then wait for the profile and reviews to load from
 * the stub server. A chat tap is checked by the intent it starts: the VIP screen, with the right
 * that is needed, or the P2P chat with the tutor's IM account. Reviews come in pages of 15, and
 * reaching the last shown row loads the rest.
 */
package com.galdero.lmsy.ui;

import static com.netease.nim.uikit.k12.utils.SPUtils.LEFT_MESSAGE_COUNT;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.RightFeature;
import com.galdero.lmsy.ui.activities.OpenVipActivity;
import com.galdero.lmsy.ui.activities.TeacherActivity;
import com.galdero.lmsy.ui.activities.TeacherListActivity;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tutors of a consult type, a tutor's profile and approved reviews, and chatting
 * with a tutor: free tutors at once, the others with a right to their consult type, else the VIP
 * cards; the chat then knows the messages left.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorsTest extends LoggedInTest {
    @Test
    public void aTutorOfTheTypeShowsProfileAndReviewsAndChatNeedsARight() throws Exception {
        // Opens the first tutor, who is not free.
        TeacherActivity wang = tutor("王老师");
        TextView name = wang.findViewById(R.id.tv_name);
        RecyclerView reviews = wang.findViewById(R.id.recycler_comment);
        // Only the two approved reviews are listed.
        StubApp.waitFor(() -> "王老师".contentEquals(name.getText()) && Screens.items(reviews) == 2);
        // Rate and count come from the server already formatted, as a percentage and a count in
        // units of ten thousand.
        assertEquals("98%", ((TextView) wang.findViewById(R.id.tv_rate)).getText().toString());
        assertEquals("1.3万次", ((TextView) wang.findViewById(R.id.tv_counts)).getText().toString());
        assertEquals("回复很快。", ((TextView) Screens.row(reviews, 0).findViewById(R.id.tv_comment_content)).getText().toString());

        // Without a consult right, chat leads to the VIP screen with the needed right: resource
        // type 2, resource id 1, the consult type.
        StubApp.tap(wang.findViewById(R.id.tv_p2p));
        Intent vip = EvaluationTest.started();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        RightFeature right = (RightFeature) vip.getSerializableExtra("PASS_OBJECT");
        assertEquals("2", right.getResource_type());
        assertEquals("1", right.getResource_id());

        // A consult right for type 1 with value 3 opens the chat. The chat later stores 3 as
        // LEFT_MESSAGE_COUNT.
        Rights.grant(app, Rights.CONSULT, "1", 3);
        StubApp.tap(wang.findViewById(R.id.tv_p2p));
        Intent chat = EvaluationTest.started();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im_tutor_wang", chat.getStringExtra("account"));
        // The chat asks the messages left by the tutor's IM account; the kit has the user's, as the main screen sets it.
        NimUIKit.setAccount("k12" + app.uuid());
        Screens.open(P2PMessageActivity.class, chat);
        StubApp.waitFor(() -> "3".equals(SPUtils.getInstance().getString(LEFT_MESSAGE_COUNT)));
    }

    @Test
    public void aFreeTutorIsConsultedWithoutARight() throws Exception {
        TeacherActivity li = tutor("李老师");
        // The tap does nothing until the profile has loaded and set the chat's click listener.
        StubApp.waitFor(() -> li.findViewById(R.id.tv_p2p).hasOnClickListeners());
        StubApp.tap(li.findViewById(R.id.tv_p2p));
        // A free tutor's chat opens with no right granted.
        assertEquals("im_tutor_li", EvaluationTest.started().getStringExtra("account"));
    }

    @Test
    public void reviewsPastTheFirstFifteenAreLoadedAtTheEndOfTheList() throws Exception {
        // Adds 15 approved reviews for the same tutor, making 17 with the two seeded ones.
        for (int i = 1; i <= 15; i++) {
            JsonObject review = new JsonObject();
            review.addProperty("id", app.server.store().nextId("comments"));
            review.addProperty("type", 3);
            review.addProperty("relative_id", "3001");
            review.addProperty("relative_child_id", "");
            review.addProperty("parent_id", 0);
            review.addProperty("from_uuid", app.uuid());
            review.addProperty("to_uuid", "");
            review.addProperty("content", "第" + i + "条评价。");
            review.addProperty("is_check", 1);
            review.addProperty("created_at", "2024-07-01 10:00");
            app.server.store().insert("comments", review);
        }
        TeacherActivity wang = tutor("王老师");
        RecyclerView reviews = wang.findViewById(R.id.recycler_comment);
        // The first page shows 15 reviews.
        StubApp.waitFor(() -> Screens.items(reviews) >= 15);
        // The user scrolls to the last review shown.
        Screens.row(reviews, 14);
        // The second page brings the count to 17, and the review that came first before now sits
        // at position 15.
        StubApp.waitFor(() -> Screens.items(reviews) == 17);
        assertEquals("回复很快。", ((TextView) Screens.row(reviews, 15).findViewById(R.id.tv_comment_content)).getText().toString());
    }

    /** Opens the tutors of consult type 1 (志愿填报) and taps one. */
    private static TeacherActivity tutor(String name) throws Exception {
        // Consult type 1 is passed as PASS_STRING.
        TeacherListActivity tutors = Screens.open(TeacherListActivity.class, new Intent().putExtra("PASS_STRING", "1"));
        RecyclerView list = tutors.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 2);
        // A tutor of another consult type must not be listed.
        assertEquals(-1, Screens.rowWithText(list, R.id.tv_teacher_name, "赵老师"));
        StubApp.tap(Screens.row(list, Screens.rowWithText(list, R.id.tv_teacher_name, name)));
        // Opens the profile screen from the intent the row tap started.
        return Screens.open(TeacherActivity.class, Screens.nextStarted());
    }
}
