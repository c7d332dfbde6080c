/*
 * Reports render success once the MediaPlayer has prepared the video; the width and height it
 * reads are not used.
 */
package com.norvabex.sspsdk.nativead;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final InteractiveAd.InteractiveListener callback;

    public VideoPreparedListener(InteractiveAd ad, InteractiveAd.InteractiveListener callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.getVideoHeight();
        mp.getVideoWidth();
        this.callback.onSuccess();
    }
}
