// Stand-in for the smart-home cloud SDK (com.calverex): audio routing of camera pages
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtils {
    /** The audio mode in force, read from the system. */
    public static int getModel(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? AudioManager.MODE_NORMAL : am.getMode();
    }

    /** 0 plays through the speaker, any other value through the earpiece. */
    public static void choiceAudioModel(Context context, int model) {
        if (context == null) return;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return;
        am.setMode(model == 0 ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        am.setSpeakerphoneOn(model == 0);
    }
}
