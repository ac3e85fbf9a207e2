package ddzx.com.three_lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import ddzx.com.three_lib.utils.Utils;

/**
 * The library's player: the standard player that also tells a listener when playback is prepared
 * (3), playing (4), paused (5) or complete (6), and knows whether it is playing an mp3.
 */
public class DDzxVideo extends JzvdStd {
    public static final int PLAY_STATE_PREPARED = 3;
    public static final int PLAY_STATE_PLAYING = 4;
    public static final int PLAY_STATE_PAUSE = 5;
    public static final int PLAY_STATE_COMPLETE = 6;

    /** The picture shown before playing (or over an mp3 while it plays). */
    public ImageView thumbImageView;
    private PlayStateLisener playStateLisener;

    public DDzxVideo(Context context) {
        super(context);
    }

    public DDzxVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = posterImageView;
    }

    public void setOnPlayLisener(PlayStateLisener playStateLisener) {
        this.playStateLisener = playStateLisener;
    }

    /** True when the current source is an mp3 (audio shown over a still picture). */
    public boolean isPlayMp3() {
        return jzDataSource != null && Utils.isMp3(String.valueOf(jzDataSource.getCurrentUrl()));
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        notifyState(PLAY_STATE_PREPARED);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        notifyState(PLAY_STATE_PLAYING);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        notifyState(PLAY_STATE_PAUSE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        notifyState(PLAY_STATE_COMPLETE);
    }

    private void notifyState(int state) {
        if (playStateLisener != null) {
            playStateLisener.onStateLisener(state);
        }
    }

    public interface PlayStateLisener {
        void onStateLisener(int state);
    }
}
