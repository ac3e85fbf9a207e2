/*
 * Drives the feedback screen under Robolectric against the logged-in stub server from
 * LoggedInTest. Setup grants camera and storage permissions, opens the screen and picks the second
 * feedback type. Each test then either fills in a description and picks one picture before
 * submitting, or submits with nothing filled in. Results are read back from the server store's
 * feedback and uploads tables, so the assertions check what reached the server rather than what
 * the screen shows.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.FadeBackActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Feedback of a chosen type, with a screenshot that goes up through the Qiniu SDK to the
 * file store before the feedback is sent. The screen is opened as the help centre's feedback entry
 * opens it (no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends LoggedInTest {
    private FadeBackActivity screen;

    @Before
    public void openFeedback() throws Exception {
        // Granted before the activity is built, so the screen already holds these permissions when
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(FadeBackActivity.class).setup().get();
        RecyclerView types = screen.findViewById(R.id.recycleType);
        // The type list loads asynchronously, so row 1 is tapped only once all three types are
        // present; the first test expects that choice to arrive as classify_id "2".
        StubApp.waitFor(() -> types.getAdapter().getItemCount() == 3);
        StubApp.tap(Screens.row(types, 1));
    }

    @Test
    public void feedbackGoesWithItsUploadedScreenshot() throws Exception {
        ((EditText) screen.findViewById(R.id.etContent)).setText("文章页面图片加载不出来");
        RecyclerView images = screen.findViewById(R.id.rvImage);
        // Tapping row 0 starts picking a picture; once the file is handed back, the list is
        // expected to hold two rows.
        StubApp.tap(Screens.row(images, 0));
        File shot = screenshot();
        Screens.pick(screen, Uri.fromFile(shot));
        assertEquals(2, images.getAdapter().getItemCount());

        StubApp.tap(screen.findViewById(R.id.btnSubmit));
        // Waiting on the feedback table is enough, because the picture URL asserted below must
        // already sit in the uploads table.
        StubApp.waitFor(() -> !app.server.store().table("feedback").isEmpty());

        JsonObject feedback = app.server.store().table("feedback").get(0);
        JsonObject upload = app.server.store().table("uploads").get(0);
        assertEquals("2", feedback.get("classify_id").getAsString());
        assertEquals("文章页面图片加载不出来", feedback.get("content").getAsString());
        // Ties the two records together: the feedback's first picture is the URL the upload
        // stored, and the upload carries this user's uuid and the exact file length.
        assertEquals(upload.get("url").getAsString(), feedback.getAsJsonArray("pictures").get(0).getAsString());
        assertEquals(app.uuid(), upload.get("uuid").getAsString());
        assertEquals(shot.length(), upload.get("size").getAsLong());
        // A successful send closes the screen.
        StubApp.waitFor(screen::isFinishing);
    }

    @Test
    public void feedbackWithoutADescriptionIsNotSent() throws Exception {
        // The content field is left empty, so this submit tap must not reach the server.
        StubApp.tap(screen.findViewById(R.id.btnSubmit));

        // Settling lets pending work run first, so an empty table means nothing was sent, not that
        // it was not sent yet.
        StubApp.settle();
        assertFalse(screen.isFinishing());
        List<JsonObject> sent = app.server.store().table("feedback");
        assertEquals(0, sent.size());
    }

    /**
     * Writes a small fixed byte array to shot.png in the cache dir, replacing any earlier file;
     * its length of 12 bytes is what the upload's size must match.
     */
    static File screenshot() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5, 6, 7, 8});
        }
        return file;
    }
}
