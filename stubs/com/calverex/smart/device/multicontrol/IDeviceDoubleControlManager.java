// Stand-in for the smart-home cloud SDK (com.calverex): the double control manager contract
package com.calverex.smart.device.multicontrol;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.multicontrol.bean.DevLinkBean;
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean;

public interface IDeviceDoubleControlManager {
    void deleteLinkedDevice(String deviceIds, long gid, Business.ResultListener<Boolean> listener);
    void linkDevice(String deviceId, long gid, java.util.List<DevLinkBean> linkBeans, Business.ResultListener<Boolean> listener);
    void onDestroy();
    void queryDpOfLinkedRelation(String mainDeviceId, String linkedDeviceId, long gid, Business.ResultListener<LinkInfoBean> listener);
    void queryEnableLinkDeviceList(String deviceId, long gid, Business.ResultListener<java.util.ArrayList<DevLinkBean>> listener);
    void queryLinkedDeviceList(String deviceId, long gid, Business.ResultListener<java.util.ArrayList<DevLinkBean>> listener);
    void updateDpOfLinkedRelation(String mainDeviceId, String linkedDeviceId, long gid, String dpJson, Business.ResultListener<Boolean> listener);
}
