/*
 * Runs on the progress scheduler's thread and uses post to move each tick onto the view's UI
 * thread, where VideoAdView.reportProgress reads the player.
 */
package com.norvabex.sspsdk.player2;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    public final VideoAdView videoView;

    public ProgressTimerTask(VideoAdView adView) {
        videoView = adView;
    }

    @Override
    public void run() {
        videoView.post(new Runnable() {
            @Override
            public void run() {
                VideoAdView.reportProgress(videoView);
            }
        });
    }
}
