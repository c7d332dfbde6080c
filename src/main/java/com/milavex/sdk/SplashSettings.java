/*
 * Holds splash ad display options read from an ad unit's setting map, starting from the field
 * defaults and overriding each key that is present. The getters return the stored values, with
 * sensitivity shifted up by one and skipTotalTime raised to 5 when it is below 3. toMap turns the
 * options into a short-keyed map, always writing skip_t and total_t and writing the others only
 * when they are positive or true.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.HashMap;
import java.util.Map;

public class SplashSettings extends AdSettingBase {

    public String placementId = "2002001";
    public int skipTime = 5;
    public int btnStyle = 0;
    public int shakeAdType = 0;
    public int autoPlayMuted = 0;
    public int skipTotalTime = -1;
    private int fullScreenCount = 0;
    public int closePosition = 0;
    public int sensitivity = 0;
    public boolean openInApp = false;
    public int getAutoPlayMuted() {
        return autoPlayMuted;
    }

    /**
     * A raw value of 0 gives 1 and a raw value of 2 gives 3; getSensitivity returns the same.
     */
    public int getSensitivityLevel() {
        return sensitivity + 1;
    }

    public int getClosePosition() {
        return closePosition;
    }

    /**
     * Keys are applied in order. A value outside the int range makes Math.toIntExact throw, which
     * stops parsing, so earlier fields keep their parsed values and later ones keep their
     * defaults. A null ad unit or setting map leaves every default in place.
     */
    private void parseSettings(MilavexAdUnit milavexAdUnit){
        if(milavexAdUnit != null) {
            Map<String, ExtField> settingMap = milavexAdUnit.getSettingMap();
            if (settingMap != null) {
                try{
                    if (settingMap.get("adSkipTime") != null)
                        this.skipTime = Math.toIntExact(settingMap.get("adSkipTime").int_val);
                    if (settingMap.get("adBtnStyle") != null)
                        this.btnStyle = Math.toIntExact(settingMap.get("adBtnStyle").int_val);
                    if (settingMap.get("shakeAdType") != null)
                        this.shakeAdType = Math.toIntExact(settingMap.get("shakeAdType").int_val);
                    if (settingMap.get("autoPlayMuted") != null)
                        this.autoPlayMuted = Math.toIntExact(settingMap.get("autoPlayMuted").int_val);
                    if (settingMap.get("skipTotalTime") != null)
                        this.skipTotalTime = Math.toIntExact(settingMap.get("skipTotalTime").int_val);
                    if (settingMap.get("close_position") != null)
                        this.closePosition = Math.toIntExact(settingMap.get("close_position").int_val);
                    if (settingMap.get("sensitivity") != null)
                        this.sensitivity = Math.toIntExact(settingMap.get("sensitivity").int_val);
                    //isOpenInApp
                    if (settingMap.get("isOpenInApp") != null)
                        this.openInApp = settingMap.get("isOpenInApp").int_val == 1;
                }catch (Exception e){
                    PointEventReporter.logThrowable(e);
                    Logger2.logError("------AdSetting Splash Exception: "+e.getMessage());
                }
            }
        }
    }

    @Override
    public boolean isOpenInApp() {
        return openInApp;
    }

    /**
     * Field initializers run after super returns, so parseSettings must follow super for the
     * parsed values to replace the defaults.
     */
    public SplashSettings(MilavexAdUnit milavexAdUnit) {
        super(milavexAdUnit);
        parseSettings(milavexAdUnit);
    }

    public static SplashSettings create(MilavexAdUnit milavexAdUnit) {
        return new SplashSettings(milavexAdUnit);
    }

    public int getBtnStyle() {
        return btnStyle;
    }
    public int getShakeAdType() {
        return shakeAdType;
    }
    public String getPlacementId() {
        return placementId;
    }
    public int getSkipTotalTime() {
        // The field itself is overwritten, not just masked: -1 or 2 becomes 5 and stays 5, while 3
        // or more is kept.
        if (skipTotalTime < 0 || skipTotalTime < 3) {
            skipTotalTime = 5;
        }
        return skipTotalTime;
    }
    public int getSensitivity(){return sensitivity + 1;}

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> obj = new HashMap<>();
        try {
            obj.put("skip_t", skipTime);
            if (btnStyle > 0) {
                obj.put("btn_s", btnStyle);
            }
            if (shakeAdType > 0) {
                obj.put("shake_ad", shakeAdType);
            }
            if (autoPlayMuted > 0) {
                obj.put("play_mute", autoPlayMuted);
            }
            // Writes the raw field, so it is -1 unless getSkipTotalTime or the setting map has
            // changed it.
            obj.put("total_t", skipTotalTime);
            if (fullScreenCount > 0) {
                obj.put("full_c", fullScreenCount);}
            if (closePosition > 0){
                obj.put("close_p", closePosition);}
            if (sensitivity > 0){
                obj.put("senty", sensitivity);}
            if (openInApp){
                obj.put("dis_open_inapp", openInApp);
            }
        } catch (Exception e) {
        }
        return obj;
    }

}
