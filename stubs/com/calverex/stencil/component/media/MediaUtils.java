// Stand-in for the smart-home UI kit (com.calverex.stencil): plays the app's ring tones; no sound on the JVM, the playing tone is kept
package com.calverex.stencil.component.media;

import android.content.Context;

public class MediaUtils {
    private static PlayMediaEnum playing;

    public static void playMedia(Context context, boolean loop, boolean vibrate, PlayMediaEnum media) {
        playing = media;
    }

    public static void stopMedia(Context context) {
        playing = null;
    }

    /** The tone playing now, or null. */
    public static PlayMediaEnum getPlaying() {
        return playing;
    }
}
