/*
 * React Native module that reports on and acts on the device group named by the current activity's
 * group_id extra. Each public call first checks through isNotEmpty that the group and its device
 * list exist, then reads the group again through getGroupBean. Promise-based calls reject with
 * E_NO_GROUP when the group is unavailable. Data goes back to JavaScript either as a JSON string
 * or as a WritableMap.
 */
package com.example.module_multi_ipc.modules;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.utils.MultiLanguageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceModule extends ReactContextBaseJavaModule {


    private final ReactApplicationContext reactContext;

    public DeviceModule(@NotNull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    private GroupBean getGroupBean() {
        // A missing group_id falls back to -1, which is passed to the SDK lookup unchanged.
        long groupID = getBundle().getLong("group_id", -1L);
        return ThingHomeSdk.getDataInstance().getGroupBean(groupID);
    }

    private boolean isNotEmpty() {
        if(reactContext == null){
            return false;
        }
        long groupID = getBundle().getLong("group_id", -1L);
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupID);
        // True only when the group is found and its device list is non-null; an empty list still
        // counts as present.
        return groupBean != null && groupBean.getDeviceBeans() != null;
    }

    public Bundle getBundle() {
        // Without a current activity an empty Bundle is returned, so group_id then reads as -1.
        if (getCurrentActivity() != null) {
            return getCurrentActivity().getIntent().getExtras();
        }
        return new Bundle();
    }

    @ReactMethod
    public void getDeviceInfo(Promise promise) {
        if (!isNotEmpty()) {
            promise.reject("E_NO_GROUP", "Group or its device list is unavailable");
            return;
        }
        GroupBean bean = getGroupBean();
        List<DeviceBean> deviceBeans = bean.getDeviceBeans();
        ArrayList<HashMap<String, Object>> objects = new ArrayList<>();
        // Each device becomes a map with devId, name and isOnline. Two devices yield a JSON array
        // string of two objects, and HashMap does not fix the key order inside each object.
        for (DeviceBean deviceBean : deviceBeans) {
            HashMap<String, Object> deviceMap = new HashMap<>();
            deviceMap.put("devId", deviceBean.getDevId());
            deviceMap.put("name", deviceBean.getName());
            deviceMap.put("isOnline", deviceBean.getIsOnline());
            objects.add(deviceMap);
        }
        promise.resolve(JSON.toJSONString(objects));
    }

    @ReactMethod
    public void getGroupName(Promise promise) {
        if (!isNotEmpty()) {
            promise.reject("E_NO_GROUP", "Group or its device list is unavailable");
            return;
        }
        GroupBean groupBean = getGroupBean();
        WritableMap map = Arguments.createMap();
        map.putString("groupName", groupBean.getName());
        // The locale code is sent alongside the name, so JavaScript gets both in one result.
        map.putString("language", MultiLanguageUtils.getLocaleCode(reactContext));
        promise.resolve(map);
    }

    @NotNull
    @Override
    public String getName() {
        return "DeviceModule";
    }

    @ReactMethod
    public void openCreateGroupView() {
        // Unlike the promise methods, an unavailable group is ignored here without any feedback.
        if (!isNotEmpty())return;
        GroupBean groupBean = getGroupBean();
        ARouter.getInstance().build("/home/createMulti")
                .withString("group_name", groupBean.getName())
                .withString("product_id", groupBean.getProductId())
                .withLong("group_id", groupBean.getId())
                .navigation();
    }
}
