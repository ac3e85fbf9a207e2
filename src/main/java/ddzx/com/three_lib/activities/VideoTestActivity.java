/*
 * Sets up a test screen whose top video view plays a two-entry looping source, starting at the
 * first entry, with one header-map entry added. A play-state listener swaps the thumbnail image in
 * isPlayMp3 mode, and the back button is routed through onBackPressed. All videos are released on
 * back and on destroy, and on pause unless isPlayMp3 mode is on. The three views are bound in
 * onCreate after setContentView, so they are null before that.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.SwitchVideoModel;
import ddzx.com.three_lib.views.DDzxVideo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VideoTestActivity extends AppCompatActivity {

    SmartTabLayout idStickynavlayoutIndicator;
    DDzxVideo idStickynavlayoutTopview;
    ViewPager idStickynavlayoutViewpager;

    private ArrayList<Pair<String, Fragment>> items;

    /**
     * STOP_URL is the thumbnail at startup and on pause. PLAY_URL replaces it while playing, but
     * only in isPlayMp3 mode.
     */
    private String STOP_URL = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1573030889848&di=50ff089c70e729aa8a0ff969c44f46da&imgtype=jpg&src=http%3A%2F%2Fimg4.imgtn.bdimg.com%2Fit%2Fu%3D2739572549%2C1070228609%26fm%3D214%26gp%3D0.jpg";
    private String PLAY_URL = "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=4043934606,128560365&fm=26&gp=0.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail_test);

        idStickynavlayoutViewpager = findViewById(R.id.id_stickynavlayout_viewpager);
        idStickynavlayoutIndicator = findViewById(R.id.id_stickynavlayout_indicator);
        idStickynavlayoutTopview = findViewById(R.id.id_stickynavlayout_topview);

        // LinkedHashMap keeps insertion order, so currentUrlIndex 0 selects the first entry put
        // into the map.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("视频222", "http://jzvd.nathen.cn/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4");
        map.put("新版视频2", "https://video.test.example/~qres/dmMtdXBsb2FkLTE1NjkyMDM5NzI2NzUtOS5hdmk=/trans/qiniu-102000-240p-H264.mp4");

        JZDataSource jzDataSource = new JZDataSource(map, "");
        jzDataSource.looping = true;
        jzDataSource.currentUrlIndex = 0;
        jzDataSource.headerMap.put("key", "value");

        // The source's looping flag, start index and header entry are set before setUp hands it to
        // the view, so they are in place from the first setup.
        idStickynavlayoutTopview.setUp(jzDataSource, 0);
        idStickynavlayoutTopview.setOnPlayLisener(new DDzxVideo.PlayStateLisener() {
            @Override
            public void onStateLisener(int state) {
                // The thumbnail changes only in isPlayMp3 mode. Pause shows STOP_URL and playing
                // shows PLAY_URL. Any other state leaves the current image in place.
                if (idStickynavlayoutTopview.isPlayMp3()) {
                    if (state == DDzxVideo.PLAY_STATE_PAUSE) {
                        Glide.with(VideoTestActivity.this)
                                .load(STOP_URL)
                                .into(idStickynavlayoutTopview.thumbImageView);
                    } else if (state == DDzxVideo.PLAY_STATE_PLAYING) {
                        Glide.with(VideoTestActivity.this)
                                .load(PLAY_URL)
                                .into(idStickynavlayoutTopview.thumbImageView);
                    }
                }
            }
        });
        // The click goes through onBackPressed so the same release logic runs as for the system
        // back key, and the click is then reported to the analytics helper.
        idStickynavlayoutTopview.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Sets the initial thumbnail before any play-state callback has fired.
        Glide.with(this)
                .load(STOP_URL)
                .into(idStickynavlayoutTopview.thumbImageView);
    }

    /**
     * Builds a six-entry looping source starting at the first entry. It makes the start button and
     * thumbnail clickable and the view visible before calling setUp again on the same view.
     */
    private void initRealUrls(List<SwitchVideoModel> url) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("十八讲旧", "http://7xnmnk.com1.z0.glb.clouddn.com/shibajiang_old.mp4");
        map.put("招商会", "http://7xnmnk.com1.z0.glb.clouddn.com/zhaoshagnhui.mp4");
        map.put("新版视频", "http://7xnmnk.com1.z0.glb.clouddn.com/vidoe_new.mp4");
        map.put("新版视频2", "http://7xnmnk.com1.z0.glb.clouddn.com/video_new2.mp4");
        map.put("新版视频3", "http://7xnmnk.com1.z0.glb.clouddn.com/video_new3.mp4");
        map.put("新版视频4", "http://7xnmnk.com1.z0.glb.clouddn.com/video_new4.mp4");

        JZDataSource jzDataSource = new JZDataSource(map, "");
        jzDataSource.looping = true;
        jzDataSource.currentUrlIndex = 0;
        jzDataSource.headerMap.put("key", "value");

        idStickynavlayoutTopview.startButton.setClickable(true);
        idStickynavlayoutTopview.thumbImageView.setClickable(true);
        idStickynavlayoutTopview.setVisibility(View.VISIBLE);


        idStickynavlayoutTopview.setUp(jzDataSource, 0);
    }


    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() reports it handled the press, the activity stays open and no video
        // is released.
        if (Jzvd.backPress()) {
            return;
        }
        DDzxVideo.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In isPlayMp3 mode the player is not released on pause, so playback is not stopped by
        // leaving the screen. Otherwise every video is released.
        if (!idStickynavlayoutTopview.isPlayMp3())
            DDzxVideo.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Releases videos before super.onDestroy so the player is let go while the activity still
        // exists.
        DDzxVideo.releaseAllVideos();
        super.onDestroy();
    }
}
