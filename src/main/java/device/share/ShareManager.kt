/*
 * Implements IDeviceShareManager by forwarding every call, with its arguments in the same order,
 * to the ShareApi held in shareApi. Some calls are renamed on the way: deleteSharedContact calls
 * hideContact, and querySharedCount calls querySurplusCount. Callers receive results only through
 * the listeners they pass in. onDestroy is forwarded to that same ShareApi.
 */
package device.share

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.share.IDeviceShareManager
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.calverex.smart.device.share.bean.SharedUserInfoListBean
import com.calverex.smart.device.share.bean.ShortLinkScanBean

class ShareManager : IDeviceShareManager {

    /**
     * This field is exposed as a plain Java field and is nullable. Every method calls through it
     * with ?., so if it is set to null, each call does nothing and the listener passed in is never
     * called.
     */
    @JvmField
    var shareApi: ShareApi? = ShareApi()


    /**
     * This passes onDestroy to the ShareApi. Later calls still reach the same instance unless
     * shareApi is replaced or cleared.
     */
    override fun onDestroy() {
        shareApi?.onDestroy()
    }

    override fun acceptSharedDevice(
        request: AcceptShareRequestBean,
        listener: Business.ResultListener<Boolean>
    ) {
        shareApi?.acceptShare(request, listener)
    }

    /**
     * Deleting a contact is done through the hide API, and hideUserId is sent unchanged.
     */
    override fun deleteSharedContact(
        hideUserId: String,
        listener: Business.ResultListener<Boolean>
    ) {
        shareApi?.hideContact(hideUserId, listener)
    }


    override fun checkDeviceIsSupportShare(
        resId: String,
        shareType: Int,
        listener: Business.ResultListener<Boolean>
    ) {
        shareApi?.checkSupport(resId, shareType, listener)
    }

    override fun createShareLink(
        resId: String,
        shareType: Int,
        groupId: Long,
        shareSource: Int,
        shareCount: Int,
        listener: Business.ResultListener<ShareDeviceLinkResultBean>
    ) {
        // Arguments are forwarded by position, so this order must match createLink's parameters.
        // shareSource and shareCount are both Int, so swapping them would still compile.
        shareApi?.createLink(
            resId, shareType, groupId, shareSource, shareCount, listener
        )
    }

    override fun parseShortLinkScanResult(
        code: String,
        listener: Business.ResultListener<ShortLinkScanBean>
    ) {
        shareApi?.parseScanCode(code,listener)
    }

    override fun parseSharedDeviceLinkResult(
        shortCode: String,
        listener: Business.ResultListener<ShareShortLinkResult>
    ) {
        shareApi?.parseShortLink(shortCode, listener)
    }

    override fun querySharedCount(
        resId: String,
        shareType: Int,
        listener: Business.ResultListener<Long>
    ) {
        shareApi?.querySurplusCount(resId, shareType, listener)
    }

    override fun queryShareDeviceContactListByPage(
        page: Int,
        pageSize: Int,
        listener: Business.ResultListener<ShareDevicesContactListResultBean>
    ) {
        shareApi?.queryContactListByPage(page, pageSize, listener)
    }

    override fun queryDeviceSharedUserList(
        resId: String,
        shareType: Int,
        page: Int,
        pageSize: Int,
        listener: Business.ResultListener<SharedUserInfoListBean>
    ) {
        shareApi?.queryMemberPage(resId, shareType, page, pageSize, listener)
    }

    override fun updateSharedDeadline(
        relationId: Long,
        resId: String,
        shareType: Int,
        shareMode: Int,
        shareEndTime: Long,
        listener: Business.ResultListener<Boolean>
    ) {
        shareApi?.updateMemberDeadline(
            relationId,
            resId,
            shareType,
            shareMode,
            shareEndTime,
            listener
        )

    }
}
