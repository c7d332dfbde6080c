// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk): the stream configuration of a camera of the in-memory SDK.
// The raw configuration comes from `configs` (a test or the host puts the device's JSON there), "{}" otherwise;
// videoNum / defaultDefinition are read from it (2 streams, HD when absent).
package com.calverex.smart.camera.ipccamerasdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CameraConfigInfo implements ICameraConfigInfo {
    public static final Map<String, String> configs = new ConcurrentHashMap<>();
    private final String raw;

    public CameraConfigInfo(String devId) {
        String json = configs.get(devId);
        raw = json == null ? "{}" : json;
    }

    private JSONObject json() {
        try {
            JSONObject o = JSON.parseObject(raw);
            return o == null ? new JSONObject() : o;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public String getRawDataJsonStr() {
        return raw;
    }

    @Override
    public int getVideoNum() {
        Integer n = json().getInteger("videoNum");
        return n == null ? 2 : n;
    }

    @Override
    public int getDefaultDefinition() {
        Integer n = json().getInteger("defaultDefinition");
        return n == null ? 4 : n;
    }

    /** "pickup" of the configuration; a camera records sound unless it says false. */
    @Override
    public boolean isSupportPickup() {
        Boolean pickup = json().getBoolean("pickup");
        return pickup == null || pickup;
    }

    /** The configuration is the cached one: the query answers at once. */
    @Override
    public void queryCameraConfig(String devId, com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, raw);
    }
}
