// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: called members
// only. Video rendering is out of reach here: the player shows its cover and controls and keeps
// the address it was given, but plays nothing.
package com.shuyu.gsyvideoplayer.player;

/** The ijk decoder, chosen through PlayerFactory. */
public class IjkPlayerManager {
}
