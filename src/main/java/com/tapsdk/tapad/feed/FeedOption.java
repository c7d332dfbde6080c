package com.tapsdk.tapad.feed;

/**
 * Render options for a feed ad template.
 */
public class FeedOption {
    /**
     * Whether a video template starts playing on its own.
     */
    public boolean autoPlay = true;
}
