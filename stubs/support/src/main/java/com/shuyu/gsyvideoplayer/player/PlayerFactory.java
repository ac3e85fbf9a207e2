// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: called members
// only. Video rendering is out of reach here: the player shows its cover and controls and keeps
// the address it was given, but plays nothing.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> playManager;

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }

    public static Class<?> getPlayManager() {
        return playManager;
    }
}
