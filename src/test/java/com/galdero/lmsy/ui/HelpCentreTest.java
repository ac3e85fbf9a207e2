/*
 * Opens the question search screen and the question detail screen directly under Robolectric,
 * against the logged-in stub server from LoggedInTest. The search test types a term, taps the
 * function button and waits until the results hold the matching question and no longer an
 * unrelated one. It then opens that row's answer through the intent the tap started. The link test
 * builds the detail screen from a QuestionItem extra and taps the answer's link row, which starts
 * the web page screen with the link's title and URL.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.data.QuestionItem;
import com.galdero.lmsy.ui.activities.AdActivity;
import com.galdero.lmsy.ui.activities.QuestionDetailActivity;
import com.galdero.lmsy.ui.activities.SearchQuestionActivity;
import com.galdero.lmsy.ui.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Searching the help centre's questions and reading an answer; the answer's link
 * opens as a web page.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest extends LoggedInTest {
    @Test
    public void aSearchedQuestionOpensItsAnswer() throws Exception {
        SearchQuestionActivity search = Robolectric.buildActivity(SearchQuestionActivity.class).setup().get();
        // with no search history yet, the screen first lists every question
        Start.settle();
        ((EditText) search.findViewById(R.id.etSearch)).setText("密码");
        // tvFunction acts as the search button here.
        StubApp.tap(search.findViewById(R.id.tvFunction));
        RecyclerView results = search.findViewById(R.id.recycleView);
        // the full list shows the question too: wait until the search's answer has replaced it
        StubApp.waitFor(() -> Screens.rowWithText(results, R.id.tv_text, "忘记密码怎么办？") >= 0
                && Screens.rowWithText(results, R.id.tv_text, "会员卡如何激活？") == -1);

        // The row is looked up again instead of assuming index 0, since the order of the results
        // is not asserted.
        int row = Screens.rowWithText(results, R.id.tv_text, "忘记密码怎么办？");
        StubApp.tap(Screens.row(results, row).findViewById(R.id.tv_text));
        // The detail screen is built from the intent the tap started, so it receives whatever
        // extras the list passed.
        QuestionDetailActivity answer = Screens.open(QuestionDetailActivity.class, Screens.nextStarted());
        RecyclerView body = answer.findViewById(R.id.recycler_view);
        // The answer body loads to four rows: row 0 is the title, row 1 the answer text, and row 2
        // is the link used in the next test.
        StubApp.waitFor(() -> body.getAdapter().getItemCount() == 4);
        assertEquals("忘记密码怎么办？",
                ((TextView) Screens.row(body, 0).findViewById(R.id.tv_content_title)).getText().toString());
        assertTrue(((TextView) Screens.row(body, 1).findViewById(R.id.tv_content_text)).getText().toString()
                .startsWith("在登录页点击“忘记密码”"));
    }

    @Test
    public void anAnswersLinkOpensTheWebPage() throws Exception {
        // The same question, 101, is passed straight in as PASS_OBJECT, which skips the search.
        Intent intent = new Intent().putExtra("PASS_OBJECT", new QuestionItem(101, "忘记密码怎么办？"));
        QuestionDetailActivity answer = Screens.open(QuestionDetailActivity.class, intent);
        RecyclerView body = answer.findViewById(R.id.recycler_view);
        StubApp.waitFor(() -> body.getAdapter().getItemCount() == 4);

        // Row 2 is the link; tapping it starts AdActivity, whose title bar and web view are
        // expected to show the link's title and URL.
        StubApp.tap(Screens.row(body, 2));
        AdActivity page = Screens.open(AdActivity.class, Screens.nextStarted());
        assertEquals("查看账号帮助页", ((TitleBar) page.findViewById(R.id.title_bar)).getTitle());
        assertEquals("https://help.k12.example/account",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
