// Stand-in for the smart-home cloud SDK (com.calverex): the device share manager contract
package com.calverex.smart.device.share;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;

public interface IDeviceShareManager {
    void acceptSharedDevice(AcceptShareRequestBean request, Business.ResultListener<Boolean> listener);
    void checkDeviceIsSupportShare(String resId, int shareType, Business.ResultListener<Boolean> listener);
    void createShareLink(String resId, int shareType, long groupId, int shareSource, int shareCount, Business.ResultListener<ShareDeviceLinkResultBean> listener);
    void deleteSharedContact(String hideUserId, Business.ResultListener<Boolean> listener);
    void onDestroy();
    void parseSharedDeviceLinkResult(String shortCode, Business.ResultListener<ShareShortLinkResult> listener);
    void parseShortLinkScanResult(String code, Business.ResultListener<ShortLinkScanBean> listener);
    void queryDeviceSharedUserList(String resId, int shareType, int page, int pageSize, Business.ResultListener<SharedUserInfoListBean> listener);
    void queryShareDeviceContactListByPage(int page, int pageSize, Business.ResultListener<ShareDevicesContactListResultBean> listener);
    void querySharedCount(String resId, int shareType, Business.ResultListener<Long> listener);
    void updateSharedDeadline(long relationId, String resId, int shareType, int shareMode, long shareEndTime, Business.ResultListener<Boolean> listener);
}
