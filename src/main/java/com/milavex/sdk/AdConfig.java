/*
 * Holds per-ad display settings. The base class is given the unit first; then recognised integer
 * entries from the unit's setting map overwrite the field defaults, and the request's video mute
 * flag is taken when the request carries one. Getters return these values, some adjusted: the mute
 * override, a default total time and a sensitivity offset. toParams turns the positive values into
 * a map with short keys.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.HashMap;
import java.util.Map;

public class AdConfig extends AdSettingBase{
    public int skipTime = 5;
    public int btnStyle = 0;
    public int shakeAdType = 0;
    public int autoPlayMuted = 0;
    public int totalTime = -1;
    private int fullScreenClick = 0;
    private int extraCount = 0;
    public int closePosition = 0;
    public int sensitivity = 0;
    public boolean openInApp = false;

    /**
     * Each key is applied only when present, so absent keys keep the defaults above. All keys
     * share one try block. If any read throws (a null int_val on unboxing, or a value outside int
     * range in Math.toIntExact), the keys after it keep their defaults and earlier ones keep what
     * they read. A null unit or a null map leaves every field at its default.
     */
    private void loadSettings(MilavexAdUnit nativeAdData) {
        if (nativeAdData != null) {
            Map<String, ExtField> settings = nativeAdData.getSettingMap();
            if (settings != null) {
                try {
                    if (settings.get("adSkipTime") != null) {
                        skipTime = Math.toIntExact(settings.get("adSkipTime").int_val);
                    }

                    if (settings.get("sensitivity") != null) {
                        sensitivity = Math.toIntExact(settings.get("sensitivity").int_val);
                    }
                    if (settings.get("adBtnStyle") != null) {
                        btnStyle = Math.toIntExact(settings.get("adBtnStyle").int_val);
                    }
                    if (settings.get("shakeAdType") != null) {
                        shakeAdType = Math.toIntExact(settings.get("shakeAdType").int_val);
                    }
                    if (settings.get("autoPlayMuted") != null) {
                        autoPlayMuted = Math.toIntExact(settings.get("autoPlayMuted").int_val);
                    }
                    if (settings.get("skipTotalTime") != null) {
                        totalTime = Math.toIntExact(settings.get("skipTotalTime").int_val);
                    }
                    if (settings.get("close_position") != null) {
                        closePosition = Math.toIntExact(settings.get("close_position").int_val);
                    }
                    if (settings.get("isOpenInApp") != null) {
                        // Only an exact value of 1 turns this on; 0, 2 or any other value leaves
                        // it false.
                        openInApp = settings.get("isOpenInApp").int_val == 1;
                    }
                    if (settings.get("enableFullScreenClick") != null) {
                        fullScreenClick = Math.toIntExact(settings.get("enableFullScreenClick").int_val);
                    }
                    if (nativeAdData.getAdRequest() != null && nativeAdData.getAdRequest().adRequest != null) {
                       // Stored as a Boolean so that null can mean the request gave no flag;
                       // getAutoPlayMuted checks it first.
                       this.videoMute =  nativeAdData.getAdRequest().adRequest.getVideoMute();
                    }

                    Logger2.logError("------AdSetting Video"
                            + " nativeSkipTime: " + skipTime
                            + " nativeBtnStyle: " + btnStyle
                            + " nativeShakeAd: " + shakeAdType
                        + " autoPlayMuted: " + autoPlayMuted
                        + " nativeTotalTime: " + totalTime
                            + " close_position: " + closePosition
                            + " sensitivity: " + sensitivity);
                } catch (Exception e) {
                    PointEventReporter.logThrowable(e);
                    Logger2.logError("------AdSetting Video Exception: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public boolean isOpenInApp() {
        return this.openInApp;
    }

    public AdConfig(MilavexAdUnit milavexAdUnit) {
        super(milavexAdUnit);
        // Field initializers, including videoMute = null, run after super returns and before this
        // call, so they do not reset what loadSettings writes.
        loadSettings(milavexAdUnit);
    }

    public static AdConfig create(MilavexAdUnit milavexAdUnit) {
        return new AdConfig(milavexAdUnit);
    }

    /**
     * Replaces whatever enableFullScreenClick supplied; isFullScreenDisabled and toParams then
     * read the new value.
     */
    public void setFullScreenClick(int batchSetCount) {
        this.fullScreenClick = batchSetCount;
    }


    private Boolean videoMute = null;

    // The request's video mute flag, when present, takes precedence over the autoPlayMuted setting.
    public int getAutoPlayMuted() {
        if (videoMute != null) {
            return videoMute ? 1 : 0;
        }
        return autoPlayMuted;
    }

    public int getClosePosition() {
        return closePosition;
    }

    public int getFullScreenClick() {
        return fullScreenClick;
    }


    public int getBtnStyle() {
        return btnStyle;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public int getShakeAdType() {
        return shakeAdType;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getTotalTime() {
        // A non-positive total, including the default -1 when skipTotalTime was absent, is
        // replaced by 10 and written back to the field, so toParams includes total_t=10 after this
        // call.
        if (totalTime<=0) {
            totalTime = 10;
        }
       return totalTime;
    }

    /**
     * Adds one to the raw setting: the default 0 gives level 1, and a setting of 2 gives 3.
     */
    public int getSensitivityLevel() {
        return sensitivity+1;
    }

    /**
     * Only values above zero are included, so the 0 defaults and the initial -1 total are left
     * out. play_mute reads the parsed autoPlayMuted field, not getAutoPlayMuted, so the request's
     * mute flag does not change it.
     */
    public HashMap<String, Object> toParams() {
        HashMap<String,Object> map = new HashMap<>();
        if (skipTime>0) map.put("skip_t",skipTime);
        if (btnStyle>0) map.put("btn_s",btnStyle);
        if (shakeAdType>0) map.put("shake_ad",shakeAdType);
        if (autoPlayMuted>0) map.put("play_mute",autoPlayMuted);
        if (totalTime>0) map.put("total_t",totalTime);
        if (fullScreenClick>0) map.put("full_c",fullScreenClick);
        if (closePosition>0) map.put("close_p",closePosition);
        if (sensitivity>0) map.put("senty", sensitivity);
        if (openInApp) map.put("dis_open_inapp", openInApp);

        return map;
    }

    /**
     * True only when the value is exactly 0; any other value, negative ones included, counts as
     * enabled.
     */
    public boolean isFullScreenDisabled() {
        return getFullScreenClick() == 0;
    }
}
