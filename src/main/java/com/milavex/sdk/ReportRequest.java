/*
 * Sends a params map, extended with app, device and SDK version fields, as a JSON body, and
 * reports the outcome to a JsonListener. The listener hears of results only through
 * parseNetworkResponse and deliverError, since deliverResponse does nothing. A 200 response is
 * parsed into a JSONObject off the calling thread, and any other status or failure goes to
 * onError.
 */
package com.milavex.sdk;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ReportRequest extends Request<String> {
    public JsonRequest.JsonListener listener;
    public HashMap params;

    public ReportRequest(String url, HashMap params, JsonRequest.JsonListener listener) {
        super(1, url, null);
        this.listener = listener;
        this.params = params;
        //设置策略
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        //关闭缓存
        setShouldCache(false);
    }

    @Override
    public ApiResult<String> parseNetworkResponse(NetworkResponse response) {
        try {
            final String json = new String(response.body, StandardCharsets.UTF_8);
            if (listener != null) {
                if (response.statusCode == 200) {
                    // On status 200 the body is parsed on another thread via AsyncHelper. A body
                    // that fails to parse is reported to listener through onError.
                    AsyncHelper.runAsync(new AsyncHelper.TaskCallback() {
                        @Override
                        public void callback(Exception e) {
                            JSONObject parsed;
                            try {
                                parsed = new JSONObject(new JSONTokener(json));
                            } catch (Exception e2) {
                                listener.onError(new RequestError());
                                return;
                            }
                            listener.onResponse(parsed);
                        }

                    });
                } else {
                    listener.onError(new RequestError());
                }
            }


            // The raw body is returned as data even for non-200 statuses, so those statuses reach
            // the listener only through the onError call above.
            return ApiResult.fromData(json, CacheHeaderUtils.parseCacheHeaders(response));
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(new RequestError());
            }
            // On any throwable, the listener is told through onError here, and the pipeline gets a
            // ParseError result.
            return ApiResult.fromError(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(String response) {

    }

    @Override
    public void deliverError(RequestError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public byte[] getBody() {
        try {
            if (params != null) {
                //添加公共参数
                DeviceInfoProvider provider = DeviceInfoProvider.getInstance();
                String appVer = provider.getAppVersionName();
                // The common fields are written into the caller's own map, overwriting any
                // existing values under these keys.
                params.put("appVer", appVer);
                params.put("brand", DeviceInfoProvider.getBrand());
                params.put("facturer", DeviceInfoProvider.getManufacturer());
                params.put("osV", DeviceInfoProvider.getOsVersion());
                params.put("sdkV", MilaVexSdk.getVersion());

            }
            JSONObject jsonObject = new JSONObject(params);
            Logger2.logDebug("-----Fb json " + jsonObject);
            String jsonString = jsonObject.toString();
            // The string is encoded with the platform default charset; any exception while
            // building the body falls back to the superclass body.
            return jsonString.getBytes();

        } catch (Exception ex) {
            return super.getBody();
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }
}
