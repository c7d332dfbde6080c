package com.iab.omid.library.mmadbridge.devicevolume;

public interface VolumeChangeListener {
    void onVolumeChanged(float volume);
}
