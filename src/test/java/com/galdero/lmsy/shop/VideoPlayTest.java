package com.galdero.lmsy.shop;

import static com.galdero.lmsy.shop.CoursesTest.course;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.CourseDetailActivity;
import com.galdero.lmsy.ui.activities.VideoPlayActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;

import cn.jzvd.Jzvd;
import ddzx.com.three_lib.views.DDzxVideo;

/**
 * A lesson opened from its course plays in the qualities the server offers, with its
 * comments; how far it was watched is recorded when the user moves to the next lesson. The test
 * gives what a device would: the player's surface and the media framework's knowledge of the video
 * (a minute long). A lesson not held is not switched to and nothing is recorded for it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest extends ShopTest {

    @Before
    public void videosAreAMinuteLong() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** The user starts the lesson; its surface comes up and the media system prepares the video. */
    private static void start(DDzxVideo player) throws InterruptedException {
        player.startVideo();
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 360);
        waitFor(() -> player.getDuration() == 60_000 && player.state == Jzvd.STATE_PREPARED);
    }

    private static VideoPlayActivity play(CourseDetailActivity course) throws InterruptedException {
        click(row(course.findViewById(R.id.recycler_view), 0));
        VideoPlayActivity play = startedActivity(VideoPlayActivity.class);
        settle();
        return play;
    }

    @Test
    public void aLessonPlaysAndItsWatchingIsRecorded() throws Exception {
        grant(101, 365);
        VideoPlayActivity play = play(course("202"));
        DDzxVideo player = play.findViewById(R.id.player);
        assertEquals(Arrays.asList("高清", "标清"), new ArrayList<Object>(player.jzDataSource.urlsMap.keySet()));
        assertEquals("https://video.k12.example/202/1_hd.mp4", player.jzDataSource.getCurrentUrl());
        assertTrue(texts(play).containsAll(Arrays.asList("专业的选科要求", "讲得很清楚，终于知道怎么选了。")));

        start(player);
        click(row(play.findViewById(R.id.recycler_course), 1));
        settle();
        start(player);
        JsonObject record = server.store().find("watch_records", "uuid", USER);
        assertEquals("202", record.get("goods_id").getAsString());
        assertEquals("2021", record.get("video_id").getAsString());
        assertEquals("理工类专业", ((TextView) play.findViewById(R.id.tv_video_title)).getText().toString());
        assertFalse(texts(play).contains("讲得很清楚，终于知道怎么选了。"));
    }

    @Test
    public void aLessonNotHeldIsNotSwitchedTo() throws Exception {
        VideoPlayActivity play = play(course("202"));
        DDzxVideo player = play.findViewById(R.id.player);
        start(player);
        RecyclerView lessons = play.findViewById(R.id.recycler_course);
        click(row(lessons, 1));
        settle();
        assertEquals("专业的选科要求", ((TextView) play.findViewById(R.id.tv_video_title)).getText().toString());
        assertTrue(server.store().table("watch_records").isEmpty());
    }
}
