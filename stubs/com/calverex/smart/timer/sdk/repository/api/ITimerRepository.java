// Stand-in for the smart-home cloud SDK (com.calverex): where a timer page reads and changes its timers
package com.calverex.smart.timer.sdk.repository.api;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;

import java.util.List;
import java.util.Map;

public interface ITimerRepository<T> {
    void getListData(String gwId, IThingSmartResultCallback<List<T>> callback);
    IThingBleManager getBleManager();
    void getUTCTimerList(String devId, List<String> timerIds, IThingSmartResultCallback<BleTimerUTCBean> callback);
    void deleteTimers(String devId, List<String> ids, IThingSmartResultCallback<Boolean> callback);
    void updateTimerStatus(String devId, List<String> ids, TimerUpdateEnum status, IThingSmartResultCallback<Boolean> callback);
    GroupBean getCacheGroupBean(long groupId);
    DeviceBean getDeviceBean(String devId);
    Map<String, SchemaBean> getSchema(String devId);
}
