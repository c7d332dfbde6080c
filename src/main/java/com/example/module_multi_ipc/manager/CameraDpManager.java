/*
 * Sends single data-point commands to one device through the device SDK. Each publish method
 * builds a one-entry map, serializes it with fastjson and publishes it in auto mode. Errors are
 * shown as an info toast, so callers get no result back.
 */
package com.example.module_multi_ipc.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.solvivik.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CameraDpManager {
    /**
     * Device handle created once per manager; every publish goes through it.
     */
    public IThingDevice device;
    public CameraDpManager(String devId) {
        device = ThingHomeSdk.newDeviceInstance(devId);
    }

    public void  publishIntDp(int value){
        Map map = new HashMap();
        // The value is sent as a string, not a number, so 3 becomes {"119":"3"}.
        map.put("119", String.valueOf(value));
        device.publishDps(JSON.toJSONString(map), ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, new IResultCallback(){
            @Override
            public void onError(String code, String error) {
                ToastUtil.showInfoToast(error);
            }

            @Override
            public void onSuccess() {
                Log.e("TAG", "onSuccess: ");
            }
        });
    }

    public void  publishSirenState(boolean value){
        Map map = new HashMap();
        // Unlike publishIntDp, the boolean stays a JSON boolean, giving {"159":true} or
        // {"159":false}.
        map.put("159", value);
        device.publishDps(JSON.toJSONString(map), ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, new IResultCallback(){
            @Override
            public void onError(String code, String error) {
                ToastUtil.showInfoToast(error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void publishTrueState(){
        Map map = new HashMap();
        // Always sends true for this key; there is no matching false publish here.
        map.put("116", true);
        device.publishDps(JSON.toJSONString(map), ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, new IResultCallback(){
            @Override
            public void onError(String code, String error) {
                ToastUtil.showInfoToast(error);
            }

            @Override
            public void onSuccess() {
                Log.e("TAG", "onSuccess: ");
            }
        });
    }
}
