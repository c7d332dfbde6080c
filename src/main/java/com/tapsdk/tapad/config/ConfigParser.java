/*
 * Reads two switches from the JSON array string in TapAdConfig.data, whose entries are objects
 * with name and value fields: personalised ads, which defaults on, and OAID strict mode, which
 * defaults off. Both methods return the default when data is null, empty or longer than
 * MAX_DATA_LENGTH. They skip entries that lack name or value, let the last matching entry win, and
 * keep the value reached so far if parsing throws.
 */
package com.tapsdk.tapad.config;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.internal.utils.TapADLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigParser {

    /**
     * data 参数的最大长度
     */
    public static final int MAX_DATA_LENGTH = 500;

    public static int parseCustomRecommend(TapAdConfig config) {
        //缺省值开启个性化
        int value = 1;
        // config itself must not be null, because this check runs outside the try block and would
        // throw.
        if (config.data == null
                || config.data.length() <= 0
                || config.data.length() > MAX_DATA_LENGTH) {
            return value;
        }
        try {
            JSONArray dataList = new JSONArray(config.data);
            //多条配置取最后一条
            for (int i = 0; i < dataList.length(); i++) {
                JSONObject obj = dataList.getJSONObject(i);
                //String[key,value]
                if (!obj.has("name") || !obj.has("value")) {
                    continue;
                }
                if ("personal_ads_type".equals(obj.optString("name"))) {
                    //"1"个性化 "0"非个性化
                    value = "0".equals(obj.optString("value")) ? 0 : 1;
                }
            }

        } catch (Exception e) {
            // A later bad entry does not undo an earlier match, because value is not reset before
            // returning.
            TapADLogger.e("extractEnabledCustomRecommend fail");
        }

        return value;
    }

    public static boolean parseOaidStrictMode(TapAdConfig config) {
        //缺省值关闭严格模式
        boolean value = false;
        if (config.data == null
                || config.data.length() <= 0
                || config.data.length() > MAX_DATA_LENGTH) {
            return value;
        }
        try {
            JSONArray dataList = new JSONArray(config.data);
            //多条配置取最后一条
            for (int i = 0; i < dataList.length(); i++) {
                JSONObject obj = dataList.getJSONObject(i);
                //String[key,value]
                if (!obj.has("name") || !obj.has("value")) {
                    continue;
                }
                if ("enable_oaid_strict_mode".equals(obj.optString("name"))) {
                    // Only the exact string "1" enables strict mode; a value such as "true" or "2"
                    // gives false.
                    value = "1".equals(obj.optString("value"));
                }
            }

        } catch (Exception e) {
            TapADLogger.e("extractEnabledOaidStrictMode fail");
        }

        return value;
    }
}
