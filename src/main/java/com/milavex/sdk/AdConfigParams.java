/*
 * Reads three integer settings from an ad unit's setting map and turns them into request
 * parameters with floors and defaults. addConfigParams is the entry point: it writes all three
 * keys only when hasConfig finds a cf entry. Each getter falls back to its default on a null unit,
 * a missing or non-integer field, or any exception while reading.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.DataType;
import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.HashMap;

/**
 * 广告配置参数管理类
 * 统一处理频次控制、延时系数等配置参数
 */
public class AdConfigParams {

    /**
     * 添加频次控制和延时系数到请求参数
     * @param adUnit 广告单元
     * @param params 请求参数 Map
     * @return 添加了配置参数的 Map（如果 params 为 null 会创建新的）
     */
    public static HashMap<String, Object> addConfigParams(MilavexAdUnit adUnit, HashMap<String, Object> params) {
        // A null map is replaced by a new one, so callers must use the returned map rather than
        // expect their own reference to be filled.
        if (params == null) {
            params = new HashMap<>();
        }
        
        // Presence of cf gates all three keys, so a unit that only sends c_delay or c_btn_show
        // adds nothing. The c_btn_show key receives isButtonHidden's result, which is true when
        // the configured value is 0.
        if (hasConfig(adUnit)) {
            // 频次 cf
            params.put("cf", getFrequencyCap(adUnit));
            // 页面停留延时 c_delay
            params.put("c_delay", getDelayMillis(adUnit));
            // 按钮显示控制 c_btn_show
            params.put("c_btn_show", isButtonHidden(adUnit));
        }
        
        return params;
    }

    /**
     * 获取控制按钮是否隐藏的参数
     */
    public static boolean isButtonHidden(MilavexAdUnit adUnit) {
        if (adUnit == null) return true;

        try {
            Object cfgObj = adUnit.getSettingMap().get("c_btn_show");
            if (cfgObj instanceof ExtField) {
                ExtField field = (ExtField) cfgObj;
                if (field.data_type == DataType.TYPE_INT && field.int_val != null) {
                    // Only an integer 0 yields true and any other integer yields false. Every
                    // fallback path yields true.
                    return field.int_val.intValue() == 0;
                }
            }
        } catch (Exception ignored) {
        }
        return true;
    }
    
    /**
     * 获取频次控制数据，最小为3
     */
    public static int getFrequencyCap(MilavexAdUnit adUnit) {
        if (adUnit == null) return 3;
        
        try {
            Object cfgObj = adUnit.getSettingMap().get("cf");
            if (cfgObj instanceof ExtField) {
                ExtField field = (ExtField) cfgObj;
                if (field.data_type == DataType.TYPE_INT && field.int_val != null) {
                    int cap = field.int_val.intValue();
                    // Floors the cap at 3: a configured 1 becomes 3, while a configured 5 stays 5.
                    return Math.max(cap, 3);
                }
            }
        } catch (Exception ignored) {
        }
        return 3;
    }

    /**
     * 获取延时数，默认3秒（单位为毫秒）
     */
    public static int getDelayMillis(MilavexAdUnit adUnit) {
        if (adUnit == null) return 3000;

        try {
            Object cfgObj = adUnit.getSettingMap().get("c_delay");
            if (cfgObj instanceof ExtField) {
                ExtField field = (ExtField) cfgObj;
                if (field.data_type == DataType.TYPE_INT && field.int_val != null) {
                    // 20000 is special-cased: reward units keep 20000, interstitial units drop to
                    // 3000, and units of neither type fall through and keep 20000. Every other
                    // value is floored at 1000, so 500 becomes 1000 and 2500 stays 2500.
                    int value = field.int_val.intValue();
                    // 值为20000时按广告类型区分
                    if (value == 20000) {
                        // 激励类型：返回20000
                        if (adUnit.rewardType()) {
                            return 20000;
                        }
                        // 插屏类型：使用默认3000
                        if (adUnit.interType()) {
                            return 3000;
                        }
                    }
                    
                    // 其他情况返回该值，最小1000毫秒
                    return Math.max(value, 1000);
                }
            }
        } catch (Exception ignored) {
        }
        return 3000;
    }
    
    /**
     * 是否下发了频次配置 cf
     */
    public static boolean hasConfig(MilavexAdUnit adUnit) {
        if (adUnit == null) {
            return false;
        }
        try {
            // Any non-null entry counts, whatever its type. A non-integer cf still returns true
            // here while getFrequencyCap reports the default 3.
            Object cfgObj = adUnit.getSettingMap().get("cf");
            if (cfgObj != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    
}
