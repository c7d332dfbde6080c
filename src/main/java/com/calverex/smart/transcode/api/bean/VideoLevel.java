package com.calverex.smart.transcode.api.bean;

/**
 * Output size limit of a transcode: the short and long side in pixels and the bit rate in kbit/s
 * of the name (Level_720_1280_3145 is 720x1280 at 3145 kbit/s).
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
