/*
 * Extends the ad report with tracking URLs and a track code, held in plain fields with getters and
 * setters. The inherited PointAd.buildJson adds none of these fields itself. Category handling,
 * reportability and JSON building are otherwise exactly PointAd's, so changes there reach this
 * class too.
 */
package com.milavex.sdk.base.models.point;

public class PointAdTrack extends PointAd {

    public String clickUrl;
    public String showUrl;
    public String downloadUrl;
    public String landingUrl;
    public String closeUrl;
    public String impressionUrl;
    public String trackCode;

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }


    public String getLandingUrl() {
        return landingUrl;
    }

    public String getTrackCode() {
        return trackCode;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    public void setTrackCode(String trackCode) {
        this.trackCode = trackCode;
    }

}
