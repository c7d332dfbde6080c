// Stand-in for the camera SDK (com.calverex.smart.android.camera.sdk.api): the cached stream configuration of a camera
package com.calverex.smart.android.camera.sdk.api;

public interface ICameraConfigInfo {
    /** The configuration as the device reported it (JSON). */
    String getRawDataJsonStr();

    /** Number of video streams (clarities) the camera offers. */
    int getVideoNum();

    /** The clarity the camera starts with (4 HD, 2 standard). */
    int getDefaultDefinition();

    /** Whether the camera records sound (pickup). */
    boolean isSupportPickup();

    /** Asks the camera for its configuration again; the callback hears when it is cached. */
    void queryCameraConfig(String devId, com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack callBack);

    /** The device's abilities, read from its reported configuration ({"audioAttributes":{"callMode":[..]}}). */
    default void queryDeviceAbility(String devId, com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.smart.camera.ipccamerasdk.bean.DeviceAbilityBean> callback) {
        if (callback == null) return;
        String raw = getRawDataJsonStr();
        com.calverex.smart.camera.ipccamerasdk.bean.DeviceAbilityBean bean = raw == null ? new com.calverex.smart.camera.ipccamerasdk.bean.DeviceAbilityBean()
                : com.alibaba.fastjson.JSON.parseObject(raw, com.calverex.smart.camera.ipccamerasdk.bean.DeviceAbilityBean.class);
        callback.onSuccess(bean);
    }
}
