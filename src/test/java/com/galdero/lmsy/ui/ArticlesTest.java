/*
 * Tests the article list, the article screen and the favourites' article tab on top of
 * LoggedInTest's logged-in app and stub server. Each test opens the list fresh with articleList
 * and taps a row. It then hands the started intent to opened, which checks that the intent names
 * ArticleActivity with the expected id before building that screen. Reads go through the text
 * helpers and Screens, and refusals are read back from toast. Store rows are edited directly
 * through app.server to set up a VIP card, a missing mobile or collected articles, and to check
 * what the app wrote.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.api.ApiCallBack;
import com.galdero.lmsy.data.APIImp;
import com.galdero.lmsy.data.UserInfo;
import com.galdero.lmsy.ui.activities.ArticleActivity;
import com.galdero.lmsy.ui.activities.ArticleListActivity;
import com.galdero.lmsy.ui.fragments.CollectedArticleFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The article list as the home screen's "more" opens it, an article opened from it
 * with its checked comments, a comment posted through the comment box and the article collected
 * and uncollected; the comment box is only for a user with a mobile. The VIP gate of the list (a
 * paid article opens for a VIP only) and the server's refusal of an article the user may not read
 * (reached through another's ad), or that was taken off shelf or deleted since it was collected.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest extends LoggedInTest {
    /** The list as HomeFragment's tv_more / tv_exam_more open it, loaded. */
    private static RecyclerView articleList() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class);
        ArticleListActivity screen = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // Rows load asynchronously; returning only once at least one is present keeps Screens.row
        // from reading an empty list.
        StubApp.waitFor(() -> Screens.items(rows) > 0);
        return rows;
    }

    /** The article screen the last tap started, opened. */
    static ArticleActivity opened(String id) throws InterruptedException {
        // EvaluationTest.started gives the intent of the screen the last tap started; both its
        // class and its PASS_STRING must match before the screen is built.
        Intent intent = EvaluationTest.started();
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("PASS_STRING"));
        return Screens.open(ArticleActivity.class, intent);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * This overload looks the id up from the activity window's decor view.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the latest toast (utilcode's toasts show it in a view of their own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Without a custom view the toast's plain text is used; otherwise the first non-empty
        // TextView inside it is used, or null if all are empty.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        for (TextView view : Screens.all(toast.getView(), TextView.class)) {
            if (view.getText().length() > 0) {
                return view.getText().toString();
            }
        }
        return null;
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Reads every row the adapter holds, one tv_exam_title each, so the order matches the
        // list's order.
        for (int i = 0; i < Screens.items(rows); i++) {
            titles.add(text(Screens.row(rows, i), R.id.tv_exam_title));
        }
        return titles;
    }

    /**
     * The soft keyboard comes up over the screen, as it does when the comment box is tapped: the
     * window's visible frame (which Robolectric takes from the display) loses the keyboard's
     * height, and the window lays out again.
     */
    private static void keyboardShows(ArticleActivity screen) {
        Display display = ShadowDisplay.getDefaultDisplay();
        // Taking 900 px off the display height stands for the keyboard; the global layout dispatch
        // makes the screen react as to a real resize, and idle runs whatever that posted.
        shadowOf(display).setHeight(display.getHeight() - 900);
        screen.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theListShowsTheArticlesOnShelfPinnedFirstAndOpensOne() throws Exception {
        RecyclerView rows = articleList();
        // The three titles come in this order, with the pinned article first, as the pinned icon
        // checks below confirm.
        assertEquals(Arrays.asList("新高考选科怎么选", "强基计划报考指南", "志愿填报常见误区"), titles(rows));
        View pinned = Screens.row(rows, 0);
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.iv_exam_top).getVisibility());
        assertEquals("120次浏览", text(pinned, R.id.tv_look));
        // tv_comment shows the count only: 1 for article 1's one checked comment.
        assertEquals("1", text(pinned, R.id.tv_comment));
        assertEquals(View.GONE, Screens.row(rows, 2).findViewById(R.id.iv_exam_top).getVisibility());

        StubApp.tap(Screens.row(rows, 2).findViewById(R.id.constraint_layout));
        ArticleActivity article = opened("3");
        StubApp.waitFor(() -> "志愿填报常见误区".equals(text(article, R.id.tv_article_title)));
        assertEquals("81次浏览", text(article, R.id.tv_read_nums));
    }

    @Test
    public void anArticleShowsItsCheckedCommentsTakesOneAndIsCollected() throws Exception {
        RecyclerView rows = articleList();
        StubApp.tap(Screens.row(rows, 0).findViewById(R.id.iv_exam_img));
        ArticleActivity article = opened("1");
        RecyclerView comments = article.findViewById(R.id.recycler_comment);
        // The wait needs both the title and one comment row, so neither read below races its load.
        StubApp.waitFor(() -> "新高考选科怎么选".equals(text(article, R.id.tv_article_title)) && Screens.items(comments) == 1);
        assertEquals("升学资讯", text(article, R.id.tv_article_tab));
        assertEquals("王老师", text(article, R.id.tv_article_name));
        assertEquals("121次浏览", text(article, R.id.tv_read_nums));
        RecyclerView body = article.findViewById(R.id.recycler_article_content);
        assertEquals("选科先看专业的选考要求。", text(Screens.row(body, 0), R.id.tv_content_text).trim());
        assertEquals("新高考", text(Screens.row(article.findViewById(R.id.recycler_tab), 0), R.id.tv_tab));
        assertEquals("物化生组合的专业覆盖面原来这么广。", text(Screens.row(comments, 0), R.id.tv_comment_content));

        keyboardShows(article);
        EditText box = article.getWindow().getDecorView().findViewById(R.id.et_comment);
        // The text is padded with spaces; the row and the stored comment are both expected without
        // them.
        box.setText("  选科要早做打算。 ");
        StubApp.tap(article.getWindow().getDecorView().findViewById(R.id.tv_send));
        StubApp.waitFor(() -> Screens.items(comments) == 2);
        // The new comment appears as row 0, above the earlier one.
        assertEquals("选科要早做打算。", text(Screens.row(comments, 0), R.id.tv_comment_content));
        // Only the user's comments with type 2 are kept, and the first of them is the one just
        // posted.
        JsonObject stored = app.server.store().where("comments", "from_uuid", app.uuid()).stream()
                .filter(comment -> comment.get("type").getAsInt() == 2).findFirst().get();
        assertEquals("1", stored.get("relative_id").getAsString());
        assertEquals("选科要早做打算。", stored.get("content").getAsString());

        TextView collect = article.findViewById(R.id.tv_collect_nums);
        StubApp.tap(collect);
        // contentEquals compares against the CharSequence that getText returns, without converting
        // it to a String.
        StubApp.waitFor(() -> "1".contentEquals(collect.getText()));
        JsonObject collected = app.server.store().find("collects", "uuid", app.uuid());
        // Collecting an article stores type 2, with the article id as relative_id.
        assertEquals("2", collected.get("type").getAsString());
        assertEquals("1", collected.get("relative_id").getAsString());
        StubApp.tap(collect);
        StubApp.waitFor(() -> "0".contentEquals(collect.getText()));
        // The second tap must leave no collects row for the user.
        assertTrue(app.server.store().where("collects", "uuid", app.uuid()).isEmpty());
    }

    @Test
    public void aUserWithoutAMobileGetsNoCommentBox() throws Exception {
        // Clears the user's mobile in the store, then fetches the user again so the app's copy has
        // no mobile before the article opens.
        app.server.store().set("users", "uuid", app.uuid(), "mobile", "");
        CountDownLatch fetched = new CountDownLatch(1);
        APIImp.Companion.getUserInfo(new HashMap<>(), new ApiCallBack<UserInfo>() {
            @Override
            public void onSuccess(int code, String message, UserInfo user) {
                fetched.countDown();
            }

            @Override
            public void onFaild(int code, String message) {
                throw new AssertionError(message);
            }
        });
        StubApp.waitFor(() -> fetched.getCount() == 0);
        StubApp.tap(Screens.row(articleList(), 0).findViewById(R.id.constraint_layout));
        ArticleActivity article = opened("1");
        StubApp.waitFor(() -> "新高考选科怎么选".equals(text(article, R.id.tv_article_title)));
        // The keyboard is raised as in the comment test, so the absence of et_comment is not just
        // a closed keyboard.
        keyboardShows(article);
        assertNull(article.getWindow().getDecorView().findViewById(R.id.et_comment));
    }

    @Test
    public void aPaidArticleOpensForAVipOnly() throws Exception {
        RecyclerView rows = articleList();
        StubApp.tap(Screens.row(rows, 1).findViewById(R.id.constraint_layout));
        // A non-VIP tap on row 1 only shows the VIP toast; nextStarted is null because no screen
        // opened.
        StubApp.waitFor(() -> "该内容仅会员可查看".equals(toast()));
        assertNull(Screens.nextStarted());

        // This is the same membership row that ShopTest's grant writes, built here because this
        // class does not extend ShopTest: card 101 from today for 365 days.
        JsonObject card = new JsonObject();
        card.addProperty("id", app.server.store().nextId("memberships"));
        card.addProperty("uuid", app.uuid());
        card.addProperty("goods_id", 101);
        card.addProperty("right_start_date", LocalDate.now().toString());
        card.addProperty("right_end_date", LocalDate.now().plusDays(365).toString());
        card.add("used", new JsonObject());
        app.server.store().insert("memberships", card);
        // The user logs in again, and the list is rebuilt before row 1 is tapped a second time.
        app.logIn();
        RecyclerView again = articleList();
        StubApp.tap(Screens.row(again, 1).findViewById(R.id.constraint_layout));
        ArticleActivity article = opened("2");
        StubApp.waitFor(() -> "强基计划报考指南".equals(text(article, R.id.tv_article_title)));
    }

    @Test
    public void anArticleTheServerRefusesIsToldAndClosed() throws Exception {
        StubApp.tap(Screens.row(articleList(), 0).findViewById(R.id.constraint_layout));
        ArticleActivity free = opened("1");
        // The ad in article 1 leads to article 2, which this non-VIP user may not read.
        StubApp.waitFor(() -> free.findViewById(R.id.iv_ad).getVisibility() == View.VISIBLE);
        StubApp.tap(free.findViewById(R.id.iv_ad));
        ArticleActivity paid = opened("2");
        // The refused screen finishes itself; the toast is read once it is finishing.
        StubApp.waitFor(paid::isFinishing);
        assertEquals("用户无权限查看当前内容", toast());

        // Two article collects of type 2, for ids 4 and 5, which the server refuses as off shelf
        // and deleted respectively.
        MyCollectedTest.collect(app, "2", "4");
        MyCollectedTest.collect(app, "2", "5");
        RecyclerView collected = MyCollectedTest.tab(MyCollectedTest.favourites(), 3, CollectedArticleFragment.class);
        // Each pair is a row's expected article id and its refusal toast: row 0 opens 5, and row 1
        // opens 4.
        String[][] refused = {{"5", "文章已删除"}, {"4", "文章已下架"}};
        for (int i = 0; i < refused.length; i++) {
            StubApp.tap(Screens.row(collected, i).findViewById(R.id.constraint_layout));
            ArticleActivity screen = opened(refused[i][0]);
            StubApp.waitFor(screen::isFinishing);
            assertEquals(refused[i][1], toast());
        }
    }
}
