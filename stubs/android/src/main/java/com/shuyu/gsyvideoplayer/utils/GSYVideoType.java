// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer.utils): the global
// picture shape. The stand-in player renders no picture, so no shape is applied.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_16_9 = 1;

    public static void setShowType(int type) {
    }
}
