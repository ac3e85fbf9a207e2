/*
 * Shows one library video in a DDzxVideo player, together with its cover and description. The
 * lifecycle hooks release playback when the screen pauses or is destroyed. Back is offered to Jzvd
 * before the screen closes.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.jzvd.Jzvd;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.views.DDzxVideo;

/**
 * Plays a video of the library (the ThemeCourseItem under PASS_OBJECT: its url, cover, title and
 * description).
 */
public class VideoDetailActivity extends BaseActivity {
    private DDzxVideo player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_lib_activity_video_detail);
        ThemeCourseItem item = (ThemeCourseItem) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        // An empty title falls back to the file name, which is used both in the bar and on the
        // player.
        String title = TextUtils.isEmpty(item.title) ? item.file_name : item.title;
        setTitle(title);
        player = getView(R.id.player);
        // Without a url the player is never set up, so only the cover is shown.
        if (!TextUtils.isEmpty(item.url)) {
            player.setUp(item.url, title);
        }
        Glide.with(this).load(item.cover).into(player.thumbImageView);
        ((TextView) getView(R.id.tv_info)).setText(item.description);
        showContentView();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when it used the press itself, such as to leave full screen.
        // The screen closes only when it returns false.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio (mp3) playback is allowed to go on while the screen is paused; any other playback
        // is released.
        if (!player.isPlayMp3()) {
            DDzxVideo.releaseAllVideos();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super, so nothing keeps playing once the screen is gone, audio included.
        DDzxVideo.releaseAllVideos();
        super.onDestroy();
    }
}
