// Stand-in for the smart-home cloud SDK (com.calverex): the device detail manager contract
package com.calverex.smart.device.group;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.detail.bean.InstructionBean;
import com.calverex.smart.device.detail.bean.RecommendGoodsBean;
import com.calverex.smart.device.detail.bean.ShareInfoBean;
import com.calverex.smart.device.detail.bean.ThirdControlInnerBean;
import java.util.ArrayList;

public interface IDeviceDetailManager {
    void getShareDevSourceInfo(String deviceId, Business.ResultListener<ShareInfoBean> listener);
    void getShareGroupSourceInfo(long groupId, Business.ResultListener<ShareInfoBean> listener);
    void getThirdControlList(Business.ResultListener<java.util.ArrayList<ThirdControlInnerBean>> listener);
    void isContainProductSpecification(String productId, Business.ResultListener<InstructionBean> listener);
    void isSupportMall(String countryCode, String productId, Business.ResultListener<RecommendGoodsBean> listener);
    void isSupportRemoteControlByDeviceId(String deviceId, Business.ResultListener<Boolean> listener);
    void isSupportShareByDeviceId(String deviceId, Business.ResultListener<Integer> listener);
    void onDestroy();
    void removeShareGroup(long groupId, Business.ResultListener<Boolean> listener);
}
