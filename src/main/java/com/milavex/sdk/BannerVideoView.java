package com.milavex.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner's video content: the player view, stopped when the banner is removed or refreshed. */
public class BannerVideoView extends FrameLayout {
    public final ScaleConfig player;

    public BannerVideoView(Context context) {
        super(context);
        player = new ScaleConfig(context);
        addView(player, new LayoutParams(-1, -1));
    }

    public void stopVideo() {
        player.destroyPlayer();
    }
}
