// Stand-in for the smart-home cloud SDK (com.calverex): cloud business calls
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Business {
    public interface ResultListener<T> {
        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);

        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private boolean destroyed;

    /** Posts the call to the cloud (ThingHomeSdk's request API) and parses the JSON answer into the given type. */
    public <T> void asyncRequest(ThingApiParams params, Class<T> clazz, ResultListener<T> listener) {
        post(params, listener, text -> clazz == String.class ? clazz.cast(text) : JSON.parseObject(text, clazz));
    }

    /** Posts the call without waiting for its answer. */
    public void asyncRequest(ThingApiParams params) {
        post(params, null, text -> text);
    }

    public void asyncRequestBoolean(ThingApiParams params, ResultListener<Boolean> listener) {
        post(params, listener, text -> Boolean.parseBoolean(text.trim()));
    }

    public <T> void asyncArrayList(ThingApiParams params, Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        post(params, listener, text -> new ArrayList<>(JSON.parseArray(text, clazz)));
    }

    public <V> void asyncHashMap(ThingApiParams params, Class<V> value, ResultListener<Map<String, V>> listener) {
        post(params, listener, text -> {
            Map<String, V> map = new HashMap<>();
            JSON.parseObject(text).forEach((k, v) -> map.put(k, JSON.parseObject(JSON.toJSONString(v), value)));
            return map;
        });
    }

    /** Stops reporting: answers that arrive after this are dropped. */
    public void onDestroy() { destroyed = true; }

    private interface Parser<T> { T parse(String text); }

    private <T> void post(ThingApiParams params, ResultListener<T> listener, Parser<T> parser) {
        String api = params.getApiName();
        ThingHomeSdk.getRequestInstance().requestWithApiName(api, params.getApiVersion(), params.getPostData(), String.class, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String text) {
                if (destroyed || listener == null) return;
                BusinessResponse response = new BusinessResponse(true, null, null);
                response.setResult(text);
                T result;
                try {
                    result = parser.parse(text);
                } catch (RuntimeException e) {
                    listener.onFailure(new BusinessResponse(false, "PARSE_ERROR", e.getMessage()), null, api);
                    return;
                }
                listener.onSuccess(response, result, api);
            }

            @Override
            public void onError(String code, String message) {
                if (!destroyed && listener != null) listener.onFailure(new BusinessResponse(false, code, message), null, api);
            }
        });
    }
}
