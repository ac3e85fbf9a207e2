// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry
// serves. The stand-in players play nothing, so no video is ever playing; the manager keeps the
// mute setting and the player that is fullscreen, and leaves fullscreen on back.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private boolean needMute;
    private GSYBaseVideoPlayer fullscreenPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** The list position of the playing video: -1, since none plays. */
    public int getPlayPosition() {
        return -1;
    }

    public void setFullscreenPlayer(GSYBaseVideoPlayer player) {
        fullscreenPlayer = player;
    }

    /** Whether a player of this activity is fullscreen. */
    public static boolean isFullState(Activity activity) {
        GSYBaseVideoPlayer player = INSTANCE.fullscreenPlayer;
        return player != null && player.getContext() == activity;
    }

    /** Takes the fullscreen player of this context out of fullscreen; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = INSTANCE.fullscreenPlayer;
        if (player == null || player.getContext() != context) {
            return false;
        }
        INSTANCE.fullscreenPlayer = null;
        player.quitFullscreen();
        return true;
    }

    /** Drops the fullscreen player; no media player is held. */
    public static void releaseAllVideos() {
        INSTANCE.fullscreenPlayer = null;
    }

    /** Nothing plays, so there is nothing to pause. */
    public static void onPause() {
    }

    /** Nothing plays, so there is nothing to resume. */
    public static void onResume() {
    }

    /** Nothing plays, so there is nothing to resume. */
    public static void onResume(boolean seek) {
    }
}
