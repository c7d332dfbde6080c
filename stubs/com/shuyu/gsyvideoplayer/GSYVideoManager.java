// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the one playing player, paused and released with its page.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    /** Called by a player when it starts; the previous one is released. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public static void onPause() {
        if (current != null) current.onVideoPause();
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
        current = null;
    }

    /** True when a full-window player was closed; the stand-in plays in its own view only. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
