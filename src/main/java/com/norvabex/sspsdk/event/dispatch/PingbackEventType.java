package com.norvabex.sspsdk.event.dispatch;

/**
 * Pingback event types: type is the "t" value, eventCode the "ec" value. PingbackReporter checks
 * the tracking families by ordinal range, so each family is declared SUCCESS to PARAM_ERROR.
 */
public enum PingbackEventType {
    AD_START("ad", "start"), AD_1Q("ad", "1q"), AD_MID("ad", "mid"), AD_3Q("ad", "3q"),
    AD_COMPLETE("ad", "complete"), AD_REWARD("ad", "reward"),
    CREATIVE_LOADING("creative", "loading"), CREATIVE_SUCCESS("creative", "success"),
    CREATIVE_HTTP_ERROR("creative", "http_error"), CREATIVE_HTTP_TIMEOUT("creative", "http_timeout"),
    MIXER_SUCCESS("mixer", "success"), MIXER_HTTP_ERROR("mixer", "http_error"),
    MIXER_PARSE_ERROR("mixer", "parse_error"), MIXER_TIMEOUT("mixer", "timeout"),
    TRACKING_SUCCESS("tracking", "success"), TRACKING_PARAM_ERROR("tracking", "param_error"),
    ADX_TRACKING_SUCCESS("adxtracking", "success"), ADX_TRACKING_PARAM_ERROR("adxtracking", "param_error"),
    QXT_TRACKING_SUCCESS("qxttracking", "success"), QXT_TRACKING_PARAM_ERROR("qxttracking", "param_error"),
    ST_CLICK("st", "click"), ST_CLOSE("st", "close"), ST_VIDEO_PLAY_DURATION("st", "play_duration"),
    ST_EXT_IMPRESSION("st", "ext_impression"), ST_EXT_CLOSE("st", "ext_close"),
    ST_PRE_DOWNLOAD("st", "pre_download"), ST_DOWNLOAD("st", "download"), ST_DOWNLOAD_ERROR("st", "download_error"),
    ST_SSP_DAU_INFO("st", "dau"), ST_ADN_SERVER("st", "adn_server"), INVENTORY("inventory", "");

    public final String type;
    public final String eventCode;
    /** The bit AdInfo keeps for this event once sent. */
    public final int bitIndex;

    PingbackEventType(String type, String eventCode) {
        this.type = type;
        this.eventCode = eventCode;
        this.bitIndex = ordinal();
    }
}
