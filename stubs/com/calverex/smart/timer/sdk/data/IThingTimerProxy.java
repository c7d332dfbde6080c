// Stand-in for the smart-home cloud SDK (com.calverex): what the timer pages need from the app: timers, devices, time zone, Bluetooth
package com.calverex.smart.timer.sdk.data;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.TimerTask;

import java.util.List;
import java.util.Map;

public interface IThingTimerProxy {
    void addTimer2(ThingTimerBuilder builder, IThingDataCallback<String> callback);
    void updateTimer(ThingTimerBuilder builder, IResultCallback callback);
    void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds, TimerUpdateEnum status, IResultCallback callback);
    void updateCategoryTimerStatus(String taskName, String devId, TimerDeviceTypeEnum type, TimerUpdateEnum status, IResultCallback callback);
    void getAllTimerList(String devId, TimerDeviceTypeEnum type, IThingDataCallback<List<TimerTask>> callback);
    void updateTimeZone(String timezoneId, IResultCallback callback);
    String getTimezoneId();
    DeviceBean getDeviceBean(String devId);
    GroupBean getGroupBean(long groupId);
    Map<String, SchemaBean> getSchema(String devId);
    IThingDevice getIDevicePlugin(String devId);
    ProductBean getProductBean(String productId);
    IThingBleManager getBleManager();
    void connectBleDevice(List<BleConnectBuilder> builders);
}
