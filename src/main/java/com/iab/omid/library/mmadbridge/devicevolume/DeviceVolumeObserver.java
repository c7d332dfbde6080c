package com.iab.omid.library.mmadbridge.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/** Watches the system settings and reports the music volume whenever it changes. */
public class DeviceVolumeObserver extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final VolumeCalculator calculator;
    private final VolumeChangeListener listener;
    private float lastVolume;

    public DeviceVolumeObserver(Handler handler, Context context, VolumeCalculator calculator, VolumeChangeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;
        this.listener = listener;
    }

    private float currentVolume() {
        return calculator.calculate(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    public void start() {
        lastVolume = currentVolume();
        listener.onVolumeChanged(lastVolume);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float volume = currentVolume();
        if (volume != lastVolume) {
            lastVolume = volume;
            listener.onVolumeChanged(volume);
        }
    }
}
