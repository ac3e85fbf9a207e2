/*
 * Runs WishCardCollegeAdapter and WishCardMajorAdapter outside their screens, inside a bare
 * Activity whose content is a single RecyclerView. Before each test, setUp starts a fresh stub
 * server and signs the seeded user in. Each test puts one row into an adapter, shows it (sets the
 * adapter and forces a layout so view holders exist), and taps the row's collect icon. It then
 * checks the row's data, the toast or dialog, and the user's rows in the server's wish tables. The
 * adapter's last constructor argument picks the page: 1 is a report page that adds a college, 2 is
 * a wish card page that cancels one.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdero.stubserver.Store;
import com.google.gson.JsonObject;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.ThreeLibServer;
import ddzx.com.three_lib.activities.xkcp.bean.CollegeData;
import ddzx.com.three_lib.activities.xkcp.bean.MajorData;
import ddzx.com.three_lib.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the wish cards rest on, through the cards' own adapters against the stub server: a
 * report page (type 1, a header above the rows) adds a college with its report context; the wish
 * card page (type 2) cancels after the user confirms; the server refuses what the user can't do
 * and the card says why.
 */
@RunWith(RobolectricTestRunner.class)
public class WishCardAdaptersTest {
    /**
     * Rebuilt in setUp for each test, together with the list it holds.
     */
    private Activity activity;
    private RecyclerView list;

    @BeforeClass
    public static void launch() throws Exception {
        ThreeLibServer.launch();
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts from the seeded wishes, so counts here do not carry over between tests.
        ThreeLibServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no rows, so row() would find no
        // holder.
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    @After
    public void tearDown() {
        ThreeLibServer.stop();
    }

    @Test
    public void aReportPageAddsACollegeOnceWithItsReportContext() throws Exception {
        CollegeData tsinghua = college(10003, "清华大学");
        WishCardCollegeAdapter adapter = new WishCardCollegeAdapter(R.layout.adapter_wish_card, rows(tsinghua), 1);
        // setCpdata supplies the report context (report id, subjects, and a third value) that is
        // sent with the add.
        adapter.setCpdata("12", "物理+化学+生物", "3");
        // The header takes adapter position 0 and pushes the college to position 1, so the tap
        // below is on row 1.
        adapter.addHeaderView(new TextView(activity));
        show(adapter);

        tapCollect(1);
        // The adapter sets checkCollection to 1 once the server accepts the add.
        ThreeLibServer.waitFor(() -> tsinghua.checkCollection == 1);

        JsonObject added = find("wish_colleges", "college_id", "10003");
        assertNotNull(added);
        assertEquals("12", Store.text(added, "report_id"));
        assertEquals("物理+化学+生物", Store.text(added, "subject"));
        assertEquals("荐", Store.text(added, "tag_name"));
        assertEquals("已加入心愿单", ShadowToast.getTextOfLatestToast());
        // Showing the adapter again rebinds the row, so its icon reflects the new checkCollection.
        show(adapter);
        assertEquals(R.drawable.icon_collection, shadowOf(((ImageView) row(1).findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());

        // The same college again: the server keeps one wish and says so.
        tsinghua.checkCollection = 0;
        tapCollect(1);
        ThreeLibServer.waitFor(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
        // Still one row for 10003, although the server was asked twice.
        assertEquals(1, countOf("wish_colleges", "college_id", "10003"));
    }

    @Test
    public void aWishCardIsCancelledOnlyAfterTheUserConfirms() throws Exception {
        MajorData computing = new MajorData();
        computing.major_number = "080901";
        computing.major_type_zh = "工学/计算机类";
        computing.major_name = "计算机科学与技术";
        // Type 2 is the wish card page, where a tap on the icon asks for a confirmation before
        // cancelling.
        WishCardMajorAdapter adapter = new WishCardMajorAdapter(R.layout.adapter_wish_card, rows(computing), 2);
        show(adapter);

        tapCollect(0);
        // Declining the dialog sends nothing: idle runs the queued work, and the server row and
        // the adapter row both stay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, countOf("wish_majors", "major_number", "080901"));
        assertEquals(1, adapter.getData().size());

        tapCollect(0);
        confirm();
        // After the confirm, the adapter drops the row only once the server has answered.
        ThreeLibServer.waitFor(() -> adapter.getData().isEmpty());
        assertNull(find("wish_majors", "major_number", "080901"));
    }

    @Test
    public void refusedCancelsKeepTheCardAndShowWhy() throws Exception {
        // A college that is not (or no longer) among the user's wishes.
        WishCardCollegeAdapter adapter = new WishCardCollegeAdapter(R.layout.adapter_wish_card,
                rows(college(10003, "清华大学")), 2);
        // The seeded user holds no wish for 10003, so the server refuses the cancel with 未收藏 and
        // the row stays.
        show(adapter);
        tapCollect(0);
        confirm();
        ThreeLibServer.waitFor(() -> "未收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, adapter.getData().size());

        // The library holding another user's id with this user's session: nothing is cancelled.
        Utils.setUserId(ThreeLibServer.uuidOf("13800000002"));
        WishCardCollegeAdapter other = new WishCardCollegeAdapter(R.layout.adapter_wish_card,
                rows(college(10001, "北京大学")), 2);
        show(other);
        tapCollect(0);
        confirm();
        // The server rejects the mismatch, so the seeded user's 10001 wish is still counted once.
        ThreeLibServer.waitFor(() -> "uid is not the signed-in user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, other.getData().size());
        assertEquals(1, countOf("wish_colleges", "college_id", "10001"));
    }

    private static CollegeData college(int id, String name) {
        CollegeData college = new CollegeData();
        college.college_id = id;
        college.college_name = name;
        // tag 2 with tag_name 荐 is what the server records for the added wish, as checked above.
        college.tag = 2;
        college.tag_name = "荐";
        return college;
    }

    /**
     * A mutable list, because a confirmed cancel removes the row from the adapter's data.
     */
    private static <T> List<T> rows(T item) {
        List<T> rows = new ArrayList<>();
        rows.add(item);
        return rows;
    }

    private void show(RecyclerView.Adapter<?> adapter) {
        // Setting the adapter alone binds nothing; the measure and layout create the holders that
        // row() reads.
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private View row(int position) {
        // Returns null for a position that has not been laid out, which makes callers throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's collect icon, a moment after any earlier tap. */
    private void tapCollect(int position) {
        // Each tap comes at least a second after any earlier tap, in any test.
        ThreeLibServer.aMomentLater();
        row(position).findViewById(R.id.iv_collect).performClick();
    }

    private static void confirm() {
        // The latest dialog is the confirmation that the tap just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static JsonObject find(String table, String key, String value) {
        // Only the seeded user's rows are searched; null is returned when none matches.
        for (JsonObject row : ThreeLibServer.wishes(table, ThreeLibServer.MOBILE)) {
            if (value.equals(Store.text(row, key))) {
                return row;
            }
        }
        return null;
    }

    private static int countOf(String table, String key, String value) {
        // Counts the matches rather than finding one, so a duplicate wish would show up as a count
        // above 1.
        int count = 0;
        for (JsonObject row : ThreeLibServer.wishes(table, ThreeLibServer.MOBILE)) {
            if (value.equals(Store.text(row, key))) {
                count++;
            }
        }
        return count;
    }
}
