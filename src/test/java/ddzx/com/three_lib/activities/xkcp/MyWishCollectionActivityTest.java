/*
 * Opens MyWishCollectionActivity the way the home page's college and major cards do, with the card
 * type passed in the intent extras. ThreeLibServer is launched once for the class and started
 * fresh for each test, which signs the seeded user in and seeds the wish cards. Each test waits
 * for the adapter's data to arrive over the network, then lays out the list so its view holders
 * exist before any row is read. The cancel test taps a row's collect icon, confirms the dialog,
 * and then checks both the list and the server's wish_colleges rows. The last test covers leaving
 * and returning while the first page is still loading.
 */
package ddzx.com.three_lib.activities.xkcp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.stubserver.Store;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.ThreeLibServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * My intended colleges and majors: the wish-card screen opened as the home page's college
 * and major cards open it, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWishCollectionActivityTest {

    @BeforeClass
    public static void launch() throws Exception {
        // The library builds its urls once from k12.host, so the server has to run before
        // Robolectric creates the app.
        ThreeLibServer.launch();
    }

    @Before
    public void setUp() throws Exception {
        // Gives this test its own seeded wishes and hands the signed-in uuid and token to the
        // library.
        ThreeLibServer.start();
    }

    @After
    public void tearDown() {
        ThreeLibServer.stop();
    }

    @Test
    public void theCollegeCardListsTheUsersWishesAndCancelsOneOnConfirm() throws Exception {
        MyWishCollectionActivity activity = open("1");
        RecyclerView list = activity.findViewById(R.id.recyle_view);
        ThreeLibServer.waitFor(() -> rows(list) == 2);
        // RecyclerView binds holders only for rows it has laid out, and
        // findViewHolderForAdapterPosition returns null for the others.
        layOut(list);

        assertEquals("心愿大学", activity.tvTittle.getText().toString());
        // The latest wish first.
        assertEquals("南开大学", text(list, 0, R.id.tv_name));
        assertEquals("天津", text(list, 0, R.id.tv_address));
        assertEquals("保", text(list, 0, R.id.tv_tag));
        assertEquals("北京大学", text(list, 1, R.id.tv_name));
        assertEquals("险", text(list, 1, R.id.tv_tag));

        // Lets a second pass since the last tap of any test before this tap.
        ThreeLibServer.aMomentLater();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_collect).performClick();
        // The positive button confirms the cancel; the wish is removed only after it is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ThreeLibServer.waitFor(() -> rows(list) == 1);
        // Laid out again, so row 0 is bound to the data that is left.
        layOut(list);

        assertEquals("南开大学", text(list, 0, R.id.tv_name));
        // On the server, only the 10055 wish is left for the user.
        List<JsonObject> held = ThreeLibServer.wishes("wish_colleges", ThreeLibServer.MOBILE);
        assertEquals(1, held.size());
        assertEquals("10055", Store.text(held.get(0), "college_id"));
    }

    @Test
    public void theMajorCardListsTheUsersMajors() throws Exception {
        MyWishCollectionActivity activity = open("2");
        RecyclerView list = activity.findViewById(R.id.recyle_view);
        ThreeLibServer.waitFor(() -> rows(list) == 1);
        layOut(list);

        assertEquals("心愿专业", activity.tvTittle.getText().toString());
        assertEquals("工学/计算机类", text(list, 0, R.id.tv_name));
        assertEquals("计算机科学与技术", text(list, 0, R.id.tv_name_another));
    }

    @Test
    public void comingBackBeforeTheFirstPageArrivesListsEachWishOnce() throws Exception {
        // setup creates, starts and resumes the screen, so the first page-1 request is already on
        // its way.
        ActivityController<MyWishCollectionActivity> screen = build("1").setup();
        // The user leaves and comes back while the first page is still on its way: both answers
        // to page 1 arrive.
        screen.pause().resume();
        RecyclerView list = screen.get().findViewById(R.id.recyle_view);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Waiting for no running OkHttp calls makes sure both answers to page 1 have come back,
        // not just the first.
        ThreeLibServer.waitFor(() -> rows(list) > 0 && client.dispatcher().runningCallsCount() == 0);
        // Runs the callbacks that the last answer queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        // Two rows means the second answer replaced the first page instead of adding it again,
        // which would give four.
        assertEquals(2, rows(list));
    }

    /** As HomeFragment's card_college ("1") and card_major ("2") start it. */
    private static MyWishCollectionActivity open(String type) {
        return build(type).setup().get();
    }

    /** As open, the screen not yet started. */
    private static ActivityController<MyWishCollectionActivity> build(String type) {
        Bundle bundle = new Bundle();
        // The screen reads the card type from this key: 1 for colleges, 2 for majors.
        bundle.putString(Constants.PASS_STRING, type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWishCollectionActivity.class);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(MyWishCollectionActivity.class, intent);
    }

    /** The rows the list holds (the adapter also counts its load-more footer). */
    private static int rows(RecyclerView list) {
        // getData holds only the rows; getItemCount would also count the footer.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static void layOut(RecyclerView list) {
        // Exact specs give the list a full screen, so both seeded rows get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
