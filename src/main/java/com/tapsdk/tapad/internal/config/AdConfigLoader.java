/*
 * Keeps process-wide ad settings in static fields and loads per-network ad slot configuration from
 * a JSON asset. loadAds picks the asset file by slot id and selects the section for the given
 * network type. It publishes that section through adSlotConfig and adType, which the getters
 * return later. The request and response setters store the toString form of the objects passed in.
 */
package com.tapsdk.tapad.internal.config;

import android.content.Context;
import android.util.Log;

import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.TapAdReq;
import com.tapsdk.tapad.model.entities.TapAdResp;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigLoader {
    public static int adType = 0;
    public static int platform = 0;
    public static String requestJson;
    public static String responseJson;
    public static JSONObject adSlotConfig = new JSONObject();
    public static int configType;

    public static int getAdType() {
        return adType;
    }

    public static void setAdType(int adType) {
    }

    public static void setRequestJson(TapAdReq.AdRequestInfo adRequestInfo) {
        requestJson = adRequestInfo.toString();
    }

    public static String getRequestJson() {
        TapADLogger.e("" + requestJson);
        return requestJson;
    }

    public static String getResponseJson() {
        return responseJson;
    }

    public static void setResponseJson(TapAdResp.AdResponse adResponse) {
        responseJson = adResponse.toString();
    }

    public static int getPlatform() {
        return platform;
    }

    public static void setPlatform(int platform) {
        AdConfigLoader.platform = platform;
    }

    public static Long getTimeout() {
        return 0L;
    }

    public static JSONObject getAdSlotConfig() {
        return adSlotConfig;
    }

    public static boolean loadAds(Context context, int type, String adSlotId) throws IOException, JSONException {
        boolean result = false;
        String fileName = "ads.json";
        // Two specific slot ids switch to their own asset files; every other id, null included,
        // uses ads.json.
        if ("TapTap沙盒&云玩_1".equals(adSlotId)) {
            fileName = "ads_taptap.json";
        } else if ("TapTap沙盒&云玩_2".equals(adSlotId)) {
            fileName = "ads_taptap_2.json";
        }
        InputStream inputStream = context.getAssets().open(fileName);
        BufferedSource bufferedSource = Okio.buffer(Okio.source(inputStream));
        // Reads the whole asset as UTF-8 text; closing the buffered source also closes the asset
        // stream beneath it.
        String json = bufferedSource.readUtf8();
        bufferedSource.close();
        JSONObject jObj = new JSONObject(json);
        // adType is set before the section is checked. It keeps the new type if getJSONObject
        // throws and is reset to 0 only when the section is empty.
        adType = type;
        String key = "tap";
        // Maps network type to a top-level JSON key: 0 tap, 1 tobid, 2 tradplus, 3 topon, 4 soul;
        // unknown types fall back to tap.
        switch (type) {
            case 0:
                result = true;
                key = "tap";
                break;
            case 1:
                key = "tobid";
                break;
            case 2:
                key = "tradplus";
                break;
            case 3:
                key = "topon";
                break;
            case 4:
                key = "soul";
                break;
            default:
                key = "tap";
                break;
        }

        // getJSONObject throws JSONException when the key is missing or is not an object, and an
        // empty object is turned into an IOException. Example: type 2 with {"tradplus":{}} throws,
        // while {"tradplus":{"id":1}} returns true.
        adSlotConfig = jObj.getJSONObject(key);
        if (adSlotConfig.length() >= 1) {
            result = true;
        } else {
            result = false;
            adType = 0;
            throw new IOException("缺少广告位信息");
        }

        Log.e("ads", "" + type);
        Log.e("ads", adSlotConfig.toString());
        if (inputStream != null) {
            inputStream.close();
        }
        return result;
    }
}
