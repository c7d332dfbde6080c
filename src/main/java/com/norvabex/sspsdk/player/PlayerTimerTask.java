/*
 * A timer task that forwards each tick to the player controller through its post method, so
 * updateProgress runs there and not on the timer's own thread.
 */
package com.norvabex.sspsdk.player;

import java.util.TimerTask;

class PlayerTimerTask extends TimerTask {
    public final TextureVideoPlayer controller;

    public PlayerTimerTask(TextureVideoPlayer videoController) {
        this.controller = videoController;
    }

    @Override
    public void run() {
        // Timer tasks run on the Timer's background thread, so the progress update is handed to
        // the controller's post instead of being called directly.
        this.controller.post(new Runnable() {
            @Override
            public void run() {
                PlayerTimerTask.this.controller.updateProgress();
            }
        });
    }
}
