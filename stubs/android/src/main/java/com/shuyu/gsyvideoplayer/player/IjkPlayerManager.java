// Stand-in for GSYVideoPlayer's IjkPlayerManager (com.shuyu.gsyvideoplayer.player): the ijk decoder,
// chosen through PlayerFactory. The stand-in player decodes nothing.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
