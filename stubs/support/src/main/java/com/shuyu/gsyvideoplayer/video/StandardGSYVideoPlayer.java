// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: called members
// only. Video rendering is out of reach here: the player shows its cover and controls and keeps
// the address it was given, but plays nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
