/*
 * Wraps the device-sharing remote calls. Each method names one API and version in an ApiParams,
 * attaches its arguments as post data, and hands the request to asyncRequest with the expected
 * result class and the caller's listener. updateMemberDeadline, queryContactListByPage,
 * queryMemberPage and createLink pack their arguments into a JSONObject that is sent as one
 * "param" string. acceptShare sends its serialized bean the same way. The remaining methods put
 * each argument in its own post field.
 */
package device.share

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.calverex.smart.device.share.bean.SharedUserInfoListBean
import com.calverex.smart.device.share.bean.ShortLinkScanBean

/**
 * Extends Business, whose asyncRequest runs every call here. Each method passes a result class
 * that matches its listener's type parameter, for example Boolean::class.java for
 * ResultListener<Boolean>.
 */
class ShareApi : Business() {

    /**
     * 更新资源成员截止时间
     */
    fun updateMemberDeadline(
        relationId: Long,
        resId: String,
        shareType: Int,
        shareMode: Int,
        shareEndTime: Long,
        listener: ResultListener<Boolean>
    ) {
        // The deadline is sent as "endTime" and the shareType argument as "resType". Every sharing
        // call here that takes shareType sends it under the key "resType".
        val apiParams = ApiParams("thing.m.sharing.resource.member.update", "1.0")
        val map = JSONObject()
        map.put("relationId", relationId)
        map.put("resId", resId)
        map.put("resType", shareType)
        map.put("shareMode", shareMode)
        map.put("endTime", shareEndTime)
        // The map is turned into text with toString and sent as a single field named "param", not
        // as separate post fields.
        apiParams.putPostData("param", map.toString())
        asyncRequest(apiParams, Boolean::class.java, listener)
    }


    /**
     * 获取资源成员列表
     */
    fun queryContactListByPage(
        page: Int, pageSize: Int, listener: ResultListener<ShareDevicesContactListResultBean>
    ) {
        val apiParams = ApiParams("thing.m.sharing.resource.member.relation.page", "1.0")
        val map = JSONObject()
        map.put("page", page)
        map.put("pageSize", pageSize)
        // For example, page 1 and pageSize 20 travel as one JSON text holding both values under
        // "param".
        apiParams.putPostData("param", map.toString())
        asyncRequest(apiParams, ShareDevicesContactListResultBean::class.java, listener)
    }

    /**
     * 接收创建分享邀请
     */
    fun acceptShare(request: AcceptShareRequestBean, listener: ResultListener<Boolean>) {
        // fastjson serializes the bean, so its serializable properties decide the keys inside
        // "param". This call uses API version "2.0".
        val json = JSON.toJSONString(request)
        val apiParams = ApiParams("thing.m.sharing.member.accept", "2.0")
        apiParams.putPostData("param", json)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * 获取资源成员分页列表
     */
    fun queryMemberPage(
        resId: String,
        shareType: Int,
        page: Int,
        pageSize: Int,
        listener: ResultListener<SharedUserInfoListBean>
    ) {
        val apiParams = ApiParams("thing.m.sharing.resource.member.page", "1.0")
        val map = JSONObject()
        map.put("resId", resId)
        map.put("resType", shareType)
        map.put("page", page)
        map.put("pageSize", pageSize)
        apiParams.putPostData("param", map.toString())
        asyncRequest(apiParams, SharedUserInfoListBean::class.java, listener)
    }

    /**
     * 创建资源分享短链
     */
    fun createLink(
        resId: String,
        shareType: Int,
        groupId: Long,
        shareSource: Int,
        shareCount: Int,
        listener: ResultListener<ShareDeviceLinkResultBean>
    ) {
        val apiParams = ApiParams("thing.m.sharing.resource.member.link.create", "1.0")
        val map = JSONObject()
        map.put("resId", resId)
        map.put("resType", shareType)
        map.put("groupId", groupId)
        map.put("shareSource", shareSource)
        map.put("shareCount", shareCount)
        apiParams.putPostData("param", map.toString())
        asyncRequest(apiParams, ShareDeviceLinkResultBean::class.java, listener)
    }

    /**
     * 隐藏资源成员
     */
    fun hideContact(hideUserId: String, listener: ResultListener<Boolean>) {
        // hideUserId is sent unchanged as a plain post field, to an API name in a different
        // namespace from the other sharing calls.
        val apiParams = ApiParams("m.life.group.sharing.member.hide", "1.0")
        apiParams.putPostData("hideUserId", hideUserId)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * 检测是否可以共享
     */
    fun checkSupport(resId: String, shareType: Int, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams("thing.m.share.resources.permit", "3.0")
        // Within this class, this is the one request marked as needing a session. resId and
        // resType go as separate post fields.
        apiParams.setSessionRequire(true)
        apiParams.putPostData("resId", resId)
        apiParams.putPostData("resType", shareType)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * 短链扫描
     */
    fun parseScanCode(code: String,listener: ResultListener<ShortLinkScanBean>){
        // The scanned code is passed through unchanged under the key "code", and the response is
        // parsed as ShortLinkScanBean.
        val apiParams = ApiParams("thing.m.qrcode.parse", "5.0")
        apiParams.putPostData("code", code)
        asyncRequest(apiParams, ShortLinkScanBean::class.java, listener)
    }

    /**
     * 获取资源分享短链剩余分享次数
     */
    fun querySurplusCount(resId: String, shareType: Int, listener: ResultListener<Long>) {
        val apiParams = ApiParams("thing.m.sharing.resource.surplus.count", "1.0")
        apiParams.putPostData("resId", resId)
        apiParams.putPostData("resType", shareType)
        // The result is read as Long, which matches the ResultListener<Long> the caller supplies.
        asyncRequest(apiParams, Long::class.java, listener)
    }
    /**
     * 短链解析
     */
    fun parseShortLink(shortCode: String, listener: ResultListener<ShareShortLinkResult>) {
        // This uses the same "code" key as parseScanCode but a different API, and the response is
        // parsed as ShareShortLinkResult.
        val apiParams = ApiParams("thing.m.sharing.link.attribute.get", "1.0")
        apiParams.putPostData("code", shortCode)
        asyncRequest(apiParams, ShareShortLinkResult::class.java, listener)
    }


}
