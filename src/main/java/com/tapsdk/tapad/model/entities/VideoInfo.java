package com.tapsdk.tapad.model.entities;

/**
 * A video of an ad material.
 */
public class VideoInfo {
    public final String videoUrl;
    public final int width;
    public final int height;
    public final long duration;

    public VideoInfo(TapAdResp.VideoInfo video) {
        videoUrl = video.getVideoUrl();
        width = video.getWidth();
        height = video.getHeight();
        duration = video.getDuration();
    }
}
