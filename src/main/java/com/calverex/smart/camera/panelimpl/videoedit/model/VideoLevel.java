package com.calverex.smart.camera.panelimpl.videoedit.model;

/**
 * Output size limit of an edit: short and long side in pixels and the bit rate in kbit/s of the
 * name (Level_1080_1920_3500 is 1080x1920 at 3500 kbit/s).
 */
public enum VideoLevel {
    Level_720_1280_3145(1),
    Level_1080_1920_3500(2);

    private final int level;

    VideoLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
