package com.galdero.lmsy.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The course player: it takes the video in several resolutions and starts with the first; its top
 * controls sit below the status bar.
 */
public class SampleVideo extends StandardGSYVideoPlayer {
    private final List<SwitchVideoModel> resolutions = new ArrayList<>();

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(List<SwitchVideoModel> models, boolean cacheWithPlay, File cachePath, String title) {
        resolutions.clear();
        resolutions.addAll(models);
        return !models.isEmpty() && setUp(models.get(0).getUrl(), cacheWithPlay, cachePath, title);
    }

    public void setMarginToTop(int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBackButton().getLayoutParams();
        params.topMargin = margin;
        getBackButton().setLayoutParams(params);
    }
}
