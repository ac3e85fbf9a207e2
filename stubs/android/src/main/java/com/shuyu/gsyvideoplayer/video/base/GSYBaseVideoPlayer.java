// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer.video.base), which
// no registry serves. Video rendering is out of this build: the view inflates from XML or code,
// shows the thumbnail, title, back and fullscreen buttons, keeps the url, title, callbacks and
// fullscreen state that callers set, and plays nothing.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private View thumbImageView;
    private String url;
    private String title;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private OnClickListener backFromFullScreenListener;
    private boolean ifCurrentIsFullscreen;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(titleTextView, titleParams);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        backButton.setOnClickListener(v -> {
            if (ifCurrentIsFullscreen && backFromFullScreenListener != null) {
                backFromFullScreenListener.onClick(v);
            }
        });
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Keeps the video's url and title; nothing is loaded. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        return true;
    }

    /** As setUp(url, cacheWithPlay, title): nothing is cached, so there is no cache folder. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, title);
    }

    /** The playing position in milliseconds: 0, since nothing plays. */
    public int getCurrentPositionWhenPlaying() {
        return 0;
    }

    /** Nothing plays, so there is no start to seek to. */
    public void setSeekOnStart(long seekOnStart) {
    }

    /** Told of the playing progress, which never moves here. */
    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
    }

    /** Told when the back button is tapped in fullscreen. */
    public void setBackFromFullScreenListener(OnClickListener listener) {
        backFromFullScreenListener = listener;
    }

    /** The playback and gesture options have nothing to act on in a player that plays nothing. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setDismissControlTime(int dismissControlTime) {
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbImageView = view;
        if (view != null) {
            thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /** The player on screen: this one, which also serves as its own fullscreen player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Nothing plays, so there is nothing to pause. */
    public void onVideoPause() {
    }

    /** Nothing plays, so there is nothing to resume. */
    public void onVideoResume() {
    }

    /** Nothing plays, so there is nothing to resume. */
    public void onVideoResume(boolean seek) {
    }

    /** Leaves fullscreen; no media player is held. */
    public void release() {
        if (ifCurrentIsFullscreen) {
            GSYVideoManager.backFromWindowFull(getContext());
        }
    }

    /** Marks this player fullscreen and tells the callback, with the title as first object. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ifCurrentIsFullscreen = true;
        GSYVideoManager.instance().setFullscreenPlayer(this);
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, title, this);
        }
        return this;
    }

    /** Called by GSYVideoManager when this player leaves fullscreen. */
    public void quitFullscreen() {
        ifCurrentIsFullscreen = false;
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
    }

    /** Landscape enters fullscreen and portrait leaves it, as the library does on rotation. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig,
                                       OrientationUtils orientationUtils, boolean actionBar,
                                       boolean statusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!ifCurrentIsFullscreen) {
                startWindowFullscreen(activity, actionBar, statusBar);
            }
        } else if (ifCurrentIsFullscreen) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }
}
