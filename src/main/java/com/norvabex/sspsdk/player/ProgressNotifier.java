/*
 * Carries a buffering update from the player's engine callback to the main thread and writes it
 * into the player's texture view.
 */
package com.norvabex.sspsdk.player;

class ProgressNotifier implements Runnable {
    public final TextureVideoPlayer.PlayerCallbackImpl host;
    public final int                                   duration;
    /**
     * Filled from the percent argument of PlayerCallbackImpl.onBuffering, not from a time
     * position.
     */
    public final int                                   position;

    public ProgressNotifier(TextureVideoPlayer.PlayerCallbackImpl player, final int position, final int duration) {
        this.host = player;
        this.position = position;
        this.duration = duration;
    }

    @Override public void run() {
        if (host.player.textureView != null) {
            host.player.textureView.setProgress(position, duration);
        }
    }
}
