// Stand-in for the smart-home cloud SDK (com.calverex): the offline reminder manager contract
package com.calverex.smart.device.offline;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean;
import com.calverex.smart.device.offline.bean.OffLineStatusBean;

public interface IDeviceOfflineReminderManager {
    void getOfflineReminderStatus(String devId, Business.ResultListener<java.util.ArrayList<OffLineStatusBean>> listener);
    void getOfflineReminderSupportStatus(String devId, Business.ResultListener<IsSupportOffLineBean> listener);
    void onDestroy();
    void updateOfflineReminderStatus(String devId, boolean isWarn, Business.ResultListener<Boolean> listener);
}
