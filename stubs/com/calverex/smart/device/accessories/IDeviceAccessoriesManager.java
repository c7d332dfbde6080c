// Stand-in for the smart-home cloud SDK (com.calverex): the device accessories manager contract
package com.calverex.smart.device.accessories;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.accessories.bean.AccessoryBean;

public interface IDeviceAccessoriesManager {
    void deleteDeviceFitting(String deviceId, String mac, int bizType, Business.ResultListener<Boolean> listener);
    void onDestroy();
    void queryDeviceFittingList(String deviceId, Business.ResultListener<java.util.ArrayList<AccessoryBean>> listener);
}
