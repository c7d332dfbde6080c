package com.norvabex.sspsdk;

/**
 * Banner layouts an app can ask for.
 */
public enum QyBannerStyle {
    QYBANNER_TITLEIN("H,16:9", "H,16:9"), QYBANNER_TITLEBUTTON("H,16:9", "H,16:9"),
    QYBANNER_STRIP("H,1:1", "H,16:9"), QYBANNER_FULL_DETAIL_PAGE("H,16:9", "H,16:9");

    private final String imageRadio;
    private final String videoRadio;

    QyBannerStyle(String imageRadio, String videoRadio) {
        this.imageRadio = imageRadio;
        this.videoRadio = videoRadio;
    }

    /** ConstraintLayout dimension ratio of the banner's image. */
    public String getImageRadio() {
        return imageRadio;
    }

    /** ConstraintLayout dimension ratio of the banner's video. */
    public String getVideoRadio() {
        return videoRadio;
    }
}
