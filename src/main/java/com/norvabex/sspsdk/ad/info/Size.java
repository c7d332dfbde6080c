package com.norvabex.sspsdk.ad.info;

/**
 * Stack various information width, height of the video.
 */
public class Size {

    /**
     * This is a plain mutable holder with no checks, so zero or negative sizes pass through
     * unchanged.
     */
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Get height of the video of an ad.
     *
     * @return        The height of the video.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Get width of the video of an ad.
     *
     * @return        The width of the video.
     */

    public int getWidth() {
        return width;
    }
}
