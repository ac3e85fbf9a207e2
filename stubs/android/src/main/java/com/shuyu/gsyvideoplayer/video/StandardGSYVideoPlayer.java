// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video): the
// player view the layouts and screens use. It renders nothing (see GSYBaseVideoPlayer), so it has
// no progress bars to draw.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No progress bar is drawn here. */
    public void setBottomProgressBarDrawable(Drawable drawable) {
    }

    /** No progress bar is drawn here. */
    public void setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {
    }
}
