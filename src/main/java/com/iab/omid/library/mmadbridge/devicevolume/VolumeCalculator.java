package com.iab.omid.library.mmadbridge.devicevolume;

/** Turns the music stream's level into a 0..1 volume. */
public class VolumeCalculator {
    public float calculate(int current, int max) {
        if (max <= 0 || current <= 0) return 0f;
        float volume = (float) current / max;
        return volume > 1f ? 1f : volume;
    }
}
