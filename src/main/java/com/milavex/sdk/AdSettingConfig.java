/*
 * Reads an ad unit's setting map into typed ad settings at construction and exposes them through
 * getters with fallbacks and through toParamMap as a map of short keys. The constructor hands the
 * unit to the base class, then parseSettings overwrites a field's default only for each key that
 * is present. An absent key, or a parse failure, leaves the remaining fields at their defaults.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Stores per-adunit ad layout/interaction settings like impression rules.
 */
public class AdSettingConfig extends AdSettingBase {

    // 曝光比例，默认 50
    private int impressionPercent = 50;
    // 曝光时长，默认 1
    private int impressionTime = 1;
    // 自动播放静音设置
    public int autoPlayMuted = 0;
    // 灵敏度
    public int sensitivity = 0;
    // 是否在应用内打开，默认为 false
    public boolean openInApp = false;

    public int shakeAdType = 0;

    /**
     * Keys are read in a fixed order inside one try block. An exception on one key is logged and
     * skips every later key, while earlier keys stay set; for example, Math.toIntExact throws
     * ArithmeticException for a value outside int range.
     */
    private void parseSettings(MilavexAdUnit adUnit) {
        if (adUnit == null) return;
        try {
            Map<String, ExtField> settingMap = adUnit.getSettingMap();
            if (settingMap == null) return;

            if (settingMap.get("shakeAdType") != null) {
                this.shakeAdType = Math.toIntExact(settingMap.get("shakeAdType").int_val);
            }
            if (settingMap.get("autoPlayMuted") != null) {
                this.autoPlayMuted = Math.toIntExact(settingMap.get("autoPlayMuted").int_val);
            }
            if (settingMap.get("sensitivity") != null) {
                this.sensitivity = Math.toIntExact(settingMap.get("sensitivity").int_val);
            }

            if (settingMap.get("isOpenInApp") != null) {
                Long val = settingMap.get("isOpenInApp").int_val;
                // Only the exact value 1 means true; 0, 2 or any other number leaves openInApp
                // false.
                this.openInApp = (val.longValue() == 1L);
            }
            if (settingMap.get("impressionTime") != null) {
                this.impressionTime = Math.toIntExact(Objects.requireNonNull(settingMap.get("impressionTime")).int_val);
            }


        } catch (Exception e) {
            PointEventReporter.logThrowable(e);
            Logger2.logError("------AdSetting NativeAdConfig Exception: " + e.getMessage());
        }
    }

    @Override
    public boolean isOpenInApp() {
        return openInApp;
    }

    public AdSettingConfig(MilavexAdUnit adUnit) {
        super(adUnit);
        parseSettings(adUnit);
    }

    public static AdSettingConfig create(MilavexAdUnit adUnit) {
        return new AdSettingConfig(adUnit);
    }

    /**
     * Auto-play volume preference.
     */
    public boolean isAutoPlayUnmuted() {
        // Any value other than 0, negatives included, counts as muted.
        return autoPlayMuted == 0;
    }

    public int getImpressionPercent() {
        return impressionPercent >= 0 ? impressionPercent : 50;
    }

    public int getImpressionTime() {
        return impressionTime >= 0 ? impressionTime : 1;
    }

    public int getShakeAdType() {
        return shakeAdType;
    }

    public boolean isAutoPlayMuteOff() {
        return autoPlayMuted == 0;
    }

    public int getSensitivityLevel() {
        // Adds one, so the default 0 gives level 1 and a stored 2 gives 3.
        return sensitivity + 1;
    }

    /**
     * Only positive values are written, so the defaults give impress_p=50, impress_t=1 and nothing
     * for the zero-valued fields. dis_open_inapp is added only when openInApp is false, so its
     * value is always false.
     */
    public HashMap<String, Object> toParamMap() {
        HashMap<String, Object> params = new HashMap<>();
        if (shakeAdType > 0) {
            params.put("shake_ad", shakeAdType);
        }
        if (impressionPercent > 0) {
            params.put("impress_p", impressionPercent);
        }
        if (impressionTime > 0) {
            params.put("impress_t", impressionTime);
        }
        if (autoPlayMuted > 0) {
            params.put("play_mute", autoPlayMuted);
        }

        if (sensitivity > 0) {
            params.put("senty", sensitivity);
        }
        if (!openInApp) {
            params.put("dis_open_inapp", openInApp);
        }
        return params;
    }

}
