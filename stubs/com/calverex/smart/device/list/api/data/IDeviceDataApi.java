// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): the device list's data entry for the other bundles
package com.calverex.smart.device.list.api.data;

import android.os.Bundle;

import com.calverex.smart.device.list.api.bean.DeviceSceneRecommendBean;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;

public interface IDeviceDataApi {
    IDeviceUIDataContainer getDataContainer();
    List<DeviceBean> getUnactivatedDevices();
    void updateCache();
    void updateMinorData(Class<?> clazz, IHomeUIItem data, Object payload);
    void triggerCustomRepo(String name);
    void fetchDevList(IDeviceRequestCallback callback, boolean useCache, boolean isOnlyCache);
    DeviceBean getCachedDeviceById(String devId);
    GroupBean getCachedGroupById(Long groupId);
    Object getCachedDeviceOrGroupBy(String id);
    ProductBean getCachedProduct(String productId);
    DeviceSceneRecommendBean getRecommendInfo(String devId);
    List<DeviceBean> getElectionSupportDevices();
    List<DeviceBean> getCachedElectionSupportDevices();
    Object getLatestDeviceOrGroupBy(String id);
    int getIpcDeviceCount();
    Object getProperty(DeviceBean deviceBean, String name);
    Object getProperty(GroupBean groupBean, String name);
    void triggerCustomRepoEx(String name, Bundle bundle);
    boolean isBelowMaxDeviceLimit();
}
