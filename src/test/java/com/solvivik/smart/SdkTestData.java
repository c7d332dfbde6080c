package com.solvivik.smart;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Cloud state the tests need that no app page makes: paired devices and shares from other users. */
public final class SdkTestData {
    private SdkTestData() {
    }

    private static Object field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** A device paired into the home, or (shared) one another user shares into it. */
    @SuppressWarnings("unchecked")
    public static DeviceBean addDevice(HomeBean home, String devId, String name, boolean shared) throws Exception {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName(name);
        device.setIsShare(shared);
        ((Map<String, DeviceBean>) field(ThingHomeSdk.class, "devices")).put(devId, device);
        (shared ? home.getSharedDeviceList() : home.getDeviceList()).add(device);
        return device;
    }

    /** Another user shares devices with the signed-in user. */
    @SuppressWarnings("unchecked")
    public static SharedUserInfoBean receiveShareFrom(String name, long shareId) throws Exception {
        SharedUserInfoBean user = new SharedUserInfoBean();
        user.setMemeberId(shareId);
        user.setUserName(name);
        user.setRemarkName(name);
        ((List<SharedUserInfoBean>) field(ThingHomeSdk.DeviceShare.class, "received")).add(user);
        return user;
    }
}
