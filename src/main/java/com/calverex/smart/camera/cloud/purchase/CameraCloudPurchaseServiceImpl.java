/*
 * Opens the cloud storage purchase page for a camera in a web view. buyCloudStorage creates the
 * API helper if needed, asks it for domain entries, and on success builds a URL from the entry
 * keyed ipc plus device, language and home parameters. It then starts WebViewActivity with that
 * URL under the Uri extra. For NVR/DVR sub-devices, the device id and UUID come from the parent
 * device, which is looked up through the device plugin. The helper is kept in a field across calls
 * until destroy releases it, and failures reach the optional callback with code -1.
 */
package com.calverex.smart.camera.cloud.purchase;

import android.content.Context;
import android.content.Intent;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.Locale;

@ThingService("com.calverex.smart.camera.cloud.purchase.AbsCameraCloudPurchaseService")
public class CameraCloudPurchaseServiceImpl extends AbsCameraCloudPurchaseService {
    CameraCloudPurchaseApi cameraCloudPurchaseApi;

    @Override
    public void destroy() {
        if (cameraCloudPurchaseApi != null) {
            cameraCloudPurchaseApi.onDestroy();
        }
        cameraCloudPurchaseApi = null;
    }

    @Override
    public void buyCloudStorage(Context context, DeviceBean deviceBean, String homeId, AbsCloudCallback callback) {
        if (cameraCloudPurchaseApi == null){
            cameraCloudPurchaseApi = new CameraCloudPurchaseApi();
        }
        cameraCloudPurchaseApi.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> result, String apiName) {
                L.e("CameraCloudManager", "getCloudStorageUrl error -" + apiName);
                if (callback != null){
                    callback.onError("-1","getCloudStorageUrl error -" + apiName);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> result, String apiName) {
                // A null list ends the call here without invoking the callback, so the caller gets
                // neither success nor error.
                if (result == null) return;
                for (CloudUrlBean cloudUrlBean: result){
                    // Only entries keyed ipc are used, and each match starts its own web view, so
                    // two matching entries open two pages.
                    if ("ipc".equals(cloudUrlBean.getKey())){
                        String baseUrl = "https://" + cloudUrlBean.getAppDomain();
                        if (deviceBean == null) {
                            L.e("CameraCloudManager", "DeviceBean is null");
                            if (callback != null){
                                callback.onError("-1","DeviceBean is null");
                            }
                            return;
                        }
                        // With language en, the query reads
                        // ?instanceId=<uuid>&deviceId=<devId>&lang=en&serveType=cloud_storage&homeId=<homeId>,
                        // and each value is inserted as given.
                        String params = "?instanceId=" + getUUID(deviceBean)
                                + "&deviceId=" + getDevIdForCloudUrl(deviceBean)
                                + "&lang=" + Locale.getDefault().getLanguage()
                                + "&serveType=cloud_storage"
                                + "&homeId=" + homeId;
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("Uri", baseUrl + params);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * A sub-device is addressed by its parent's id and any other device by its own; a null bean
     * gives null.
     */
    private String getDevIdForCloudUrl(DeviceBean deviceBean) {
        if (deviceBean != null) {
            String devId = deviceBean.getDevId();

            if (isNvrSubDevice(deviceBean)) {
                devId = deviceBean.getParentDevId();
            }
            return devId;
        }
        return null;
    }

    /**
     * For a sub-device, returns the parent's UUID, or null when the parent is not in the device
     * list.
     */
    private String getUUID(DeviceBean deviceBean) {
        if (deviceBean != null){
            if (isNvrSubDevice(deviceBean)) {
                String nvrDeviceId = deviceBean.getParentDevId();

                DeviceBean parentBean = getDeviceBean(nvrDeviceId);
                if (parentBean != null) {
                    return parentBean.getUuid();
                }
            } else {
                return deviceBean.getUuid();
            }
        }
        return null;
    }

    private boolean isNvrSubDevice(DeviceBean deviceBean) {
        return CameraConstant.isNvrDVRSubDevice(deviceBean);
    }

    /**
     * Returns null when the plugin or its device list manager is unavailable.
     */
    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) return null;
        IThingDeviceListManager thingSmartDeviceListManager = thingDevicePlugin.getThingSmartDeviceInstance();
        return thingSmartDeviceListManager == null ? null : thingSmartDeviceListManager.getDev(devId);
    }
}
