package com.tapsdk.tapad.model.entities;

/**
 * The ad mark shown on a creative.
 */
public class LogoInfo {
    public final ImageInfo logoImage;
    public final String logoTitle;

    public LogoInfo(TapAdResp.LogoInfo logo) {
        logoImage = logo.hasLogoImage() ? new ImageInfo(logo.getLogoImage()) : null;
        logoTitle = logo.getLogoTitle();
    }
}
