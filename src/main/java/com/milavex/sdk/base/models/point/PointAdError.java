/*
 * Error report built on PointAd. createError sets the category, event and code, and buildJson
 * appends Error_msg and Error_code to the full ad JSON produced by PointAd.buildJson.
 */
package com.milavex.sdk.base.models.point;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 广告错误信息
 */

public final class PointAdError extends PointAd {
    public static PointAdError createError(
            String event,
            String label,
            int httpCode, String errorMessage) {
        PointAdError point_adError = new PointAdError();


        point_adError.setCategory(PointType.TYPE_ERROR);
        point_adError.setAcType(event);
        // The HTTP code is stored as text, so 404 becomes "404".
        point_adError.setErrorCode(String.valueOf(httpCode));
        // A null or empty message leaves errorMsg null, and org.json then drops Error_msg from the
        // output.
        if (!TextUtils.isEmpty(errorMessage)) {
            point_adError.setErrorMsg(errorMessage);
        }

        return point_adError;
    }

    @Override
    public void save() {
        super.save();
    }

    public String errorMsg;
    public String errorCode;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }


    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }


    @Override
    public String buildJson(Map<String, Object> paramMap) {
        // checkParams runs again inside PointAd.buildJson. On failure at either level, the result
        // falls back to the JSON of the class above.
        if(checkParams(paramMap)) {
            String baseJson = super.buildJson(paramMap);
            JSONTokener jsonParser = new JSONTokener(baseJson);
            try {
                JSONObject adJson = new JSONObject(jsonParser);
                adJson.put("Error_msg", errorMsg);
                adJson.put("Error_code", errorCode);
                return adJson.toString();

            } catch (Exception e) {
                // 解析失败时返回基础 JSON
            }
        }
        return super.buildJson(paramMap);
    }
}
