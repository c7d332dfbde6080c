package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Turns the params string of a mini-app call into the JSON object handed to a module method;
 * null when the string is not a JSON object.
 */
public class ParamTransformUtil {
    public static JSONObject getParamBean(String params) {
        try {
            return JSON.parseObject(params);
        } catch (Exception e) {
            return null;
        }
    }
}
