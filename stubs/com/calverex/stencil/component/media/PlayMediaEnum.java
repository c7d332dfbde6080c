// Stand-in for the smart-home UI kit (com.calverex.stencil): the sounds the app can play, each with its type number and sound file
package com.calverex.stencil.component.media;

public enum PlayMediaEnum {
    DOORBELL(13, "content://settings/system/ringtone"),
    ALARM(2, "content://settings/system/alarm_alert"),
    NOTIFICATION(1, "content://settings/system/notification_sound");

    public final int type;
    public final String medialFile;

    PlayMediaEnum(int type, String medialFile) {
        this.type = type;
        this.medialFile = medialFile;
    }

    /** The sound of a type number; the notification sound for an unknown number. */
    public static PlayMediaEnum to(int type) {
        for (PlayMediaEnum media : values()) {
            if (media.type == type) return media;
        }
        return NOTIFICATION;
    }
}
