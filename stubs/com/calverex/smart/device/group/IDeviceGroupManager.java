// Stand-in for the smart-home cloud SDK (com.calverex): the device group manager contract
package com.calverex.smart.device.group;

import com.calverex.smart.android.device.bean.GroupDeviceRespBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

public interface IDeviceGroupManager {
    void createZigbeeStandardGroup(long gId, String groupName, String productId, String meshId, java.util.List<String> devIds, Business.ResultListener<GroupRespBean> listener);
    void getMeshGroupLocalId(String meshId, String type, Business.ResultListener<String> listener);
    void onDestroy();
    void queryStandardGroupDeviceList(long gid, String productId, long groupId, String meshId, IThingResultCallback<java.util.List<GroupDeviceBean>> listener);
    void queryZigbeeOrSigMeshGroupDeviceList(int type, long gid, String devId, String meshId, String categoryCode, java.util.List<String> codeList, java.util.List<String> pccList, Business.ResultListener<java.util.ArrayList<GroupDeviceRespBean>> listener);
    void updateZigbeeOrSigMeshGroupDeviceList(int type, long gid, String devId, java.util.List<String> devIdList, String categoryCode, int action, boolean allUpdate, Business.ResultListener<Boolean> listener);
}
