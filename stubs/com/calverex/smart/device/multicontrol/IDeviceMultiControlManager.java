// Stand-in for the smart-home cloud SDK (com.calverex): the multi-control manager contract
package com.calverex.smart.device.multicontrol;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean;
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean;
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean;
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean;
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean;

public interface IDeviceMultiControlManager {
    void disableMultiControlGroup(long multiControlId, long gid, Business.ResultListener<String> listener);
    void enableMultiControlGroup(long multiControlId, long gid, Business.ResultListener<String> listener);
    void getBoundMultiControlGroupInfo(String deviceId, String sourceDevId, String sourceDpId, String sourceDpType, long gid, Business.ResultListener<MenuSwitchDetailBean> listener);
    void getDeviceDpI18N(String deviceId, long gid, Business.ResultListener<java.util.ArrayList<DeviceDpInfoBean>> listener);
    void getDeviceSupportMultiControlDps(String deviceId, Business.ResultListener<ControlDeviceDpBean> listener);
    void getPidListOfSupportBLE1(Business.ResultListener<java.util.ArrayList<String>> listener);
    void getSupportMultiControlGroupDeviceList(long gid, Business.ResultListener<java.util.ArrayList<PanelLinkageDeviceBean>> listener);
    void onDestroy();
    void queryMultiControlGroupInfo(String deviceId, int dpId, long gid, Business.ResultListener<PanelMultiGroupLinkBean> listener);
    void queryMultiControlGroupInfo(String deviceId, long gid, Business.ResultListener<DeviceSyncControlBean> listener);
    void updateDeviceSyncControlGroup(long gid, String deviceIds, long fromMcId, long toMcId, Business.ResultListener<Boolean> listener);
    void updateMultiControlGroup(String groupExpr, long gid, Business.ResultListener<GroupMultiExprBean> listener);
}
