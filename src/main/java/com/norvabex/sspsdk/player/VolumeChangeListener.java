/*
 * Applies a volume change to the video ad. It sets the view's sound flag to whether the volume is
 * zero, passes the volume to both player channels, and shows the mute icon when that flag is set.
 */
package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.R;

class VolumeChangeListener implements MediaStateMonitor.VolumeChangeListener {
    public VolumeChangeListener(BannerVideoAdView videoAdView) {
        this.videoAdView = videoAdView;
    }

    public final BannerVideoAdView videoAdView;

    @Override
    public void onVolumeChanged(float v) {
        BannerVideoAdView.setSoundEnabled(videoAdView, v == 0);
        ((TextureVideoPlayer) videoAdView.playerControl).setVolume(v, v);
        BannerVideoAdView.getVolumeButton(videoAdView).setImageResource(
                BannerVideoAdView.isSoundEnabled(videoAdView) ? R.drawable.qy_ic_player_mute : R.drawable.qy_ic_player_unmute);
    }
}
