/*
 * Holds the volume on/off state in memory and saves it as the string "1" or "0" in SimpleCache.
 * The constructor loads the saved value back.
 */
package com.tapsdk.tapad.internal.settings;

import android.content.Context;

import com.tapsdk.tapad.internal.cache.SimpleCache;

public class VolumeSettings {

    public static final String VOLUME_STATE_KEY = "settings_volume_state";

    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;

    public int volumeState;

    public SimpleCache store;

    public int getVolumeState() {
        return volumeState;
    }

    public void setVolumeState(boolean volumeOn) {
        // Changes are saved at once, so a new VolumeSettings built later reads the last value set.
        volumeState = (volumeOn ? STATE_ON : STATE_OFF);
        // storage volume state
        store.put(VOLUME_STATE_KEY, volumeState + "");
    }

    public VolumeSettings(Context context) {
        store = new SimpleCache(context);
        try {
            // Any failure, such as a missing or non-numeric value, falls back to STATE_OFF. A
            // stored number other than 0 or 1 is kept as is.
            volumeState = Integer.parseInt(store.get(VOLUME_STATE_KEY));
        } catch (Throwable throwable) {
            volumeState = VolumeSettings.STATE_OFF;
        }
    }
}
