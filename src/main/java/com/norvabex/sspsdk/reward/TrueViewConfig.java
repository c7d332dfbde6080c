/*
 * Holds the UI settings read from the ad's uiConfig JSON. A missing uiConfig or key leaves the
 * defaults: back allowed, styles and animations 0, and no full-screen animation map.
 */
package com.norvabex.sspsdk.reward;

import org.json.JSONObject;

import com.norvabex.sspsdk.ad.info.AdInfo;

public class TrueViewConfig {
    public boolean canBack = true;
    public int overallStyle = 0;
    public int btnAnimation = 0;
    public int endBtnAnimation = 0;
    public JSONObject fullScreenAnimation;

    public int getOverallStyle() {
        return this.overallStyle;
    }

    /**
     * Looks the value up under the decimal string of i, e.g. i = 2 reads key "2". It returns 0
     * when the map is absent or the key is missing or not numeric.
     */
    public int getFullScreenAnimationValue(int i) {
        JSONObject animation = this.fullScreenAnimation;
        if (animation != null) {
            return animation.optInt(i + "");
        }
        return 0;
    }

    public int getEndBtnAnimation() {
        return this.endBtnAnimation;
    }

    public int getBtnAnimation() {
        return this.btnAnimation;
    }

    public boolean isCanBack() {
        return this.canBack;
    }

    public TrueViewConfig(AdInfo adInfo) {
        JSONObject uiConfig = adInfo.getUiConfig();
        if (uiConfig != null) {
            this.canBack = uiConfig.optBoolean("canBack", true);
            this.overallStyle = uiConfig.optInt("overallStyle", 0);
            this.btnAnimation = uiConfig.optInt("btnAnimation", 0);
            this.endBtnAnimation = uiConfig.optInt("endBtnAnimation", 0);
            // optJSONObject yields null when the key is missing or not an object, so lookups then
            // return 0.
            this.fullScreenAnimation = uiConfig.optJSONObject("fullScreenAnimation");
        }
    }
}
