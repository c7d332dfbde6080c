/*
 * Plays the bell sound each time the service is started. A start while a sound is still playing
 * stops and releases the old player before it creates a new one, so sounds never overlap.
 * onDestroy releases the current player, and binding is not offered.
 */
package com.solvivik.smart.um.mfr;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.solvivik.tuya.R;

/**
 * 音频后台播放服务
 */
public class MusicService extends Service {

    public MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Without this release, each restart would leave the old MediaPlayer holding its native
        // resources.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.longbell);
        mediaPlayer.start();
    }
}
