// Stand-in for GSYVideoPlayer's PlayerFactory (com.shuyu.gsyvideoplayer.player): picks the decoder
// of the players. The stand-in player decodes nothing, so the choice has nothing to act on.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    public static void setPlayManager(Class<?> manager) {
    }
}
