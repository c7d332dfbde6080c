// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the kernel backed by Android's MediaPlayer (a marker here).
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
