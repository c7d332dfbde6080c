// Stand-in for the smart-home cloud SDK (com.calverex): the device edit manager contract
package com.calverex.smart.device.edit;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.edit.bean.ProductImageBean;

public interface IDeviceEditManager {
    void getDeviceBasicInfo(String deviceId, Business.ResultListener<JSONObject> listener);
    void getDeviceDefaultIconList(String productId, Business.ResultListener<java.util.ArrayList<ProductImageBean>> listener);
    void getDeviceIconListByPID(String productId, Business.ResultListener<java.util.ArrayList<ProductImageBean>> listener);
    void getDeviceLocalInfo(String deviceId, Business.ResultListener<JSONObject> listener);
    void onDestroy();
    void resetDefaultIcon(String deviceId, Business.ResultListener<JSONObject> listener);
    void uploadDeviceNameAndIcon(String deviceId, String deviceName, String fileName, Business.ResultListener<String> listener);
    void uploadDeviceNameAndIconForLocalFile(String deviceId, String deviceName, String fileName, Business.ResultListener<Boolean> listener);
    void uploadGroupIcon(long groupId, String fileName, Business.ResultListener<String> listener);
}
