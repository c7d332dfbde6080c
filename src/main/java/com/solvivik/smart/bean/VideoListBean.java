package com.solvivik.smart.bean;

/**
 * A demo video of the store: videoSrc is a video file when isVideoSrc, else a web page.
 */
public class VideoListBean {
    private String title;
    private String picture;
    private boolean isVideoSrc;
    private String videoSrc;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public boolean isVideoSrc() {
        return isVideoSrc;
    }

    public String getVideoSrc() {
        return videoSrc;
    }
}
