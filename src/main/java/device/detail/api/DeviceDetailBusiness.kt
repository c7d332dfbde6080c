/*
 * Builds requests for device-detail server APIs (third-party control, sharing, mall access, the
 * remote-control switch and product instructions) and hands each to an inherited Business helper
 * that reports to the given ResultListener. The API names are kept in fields. resOwnerFindApi and
 * removeResApi are reused with different resType values to target either a device or a device
 * group. Nothing is stored between calls, so the methods do not depend on each other.
 */
package device.detail.api

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.device.detail.bean.ThirdControlInnerBean
import java.util.ArrayList
import java.util.HashMap

class DeviceDetailBusiness : Business() {

    val thirdPartyInfoApi = "m.voice.app.third.party.info"
    val permitApi = "thing.m.share.resources.permit"
    val subDeviceSwitchApi = "thing.m.virtual.sub.device.show.switch"
    val mallSiteApi = "thing.mall.public.app.site.access"
    val instructionsApi = "thing.m.instructions.entrance.visible"
    val resOwnerFindApi = "thing.m.sharing.sharer.resowner.find"
    val removeResApi = "thing.m.sharing.sharer.remove.res"

    /**
     * 查询第三方控制列表
     */
    fun queryThirdControlList(listener: ResultListener<ArrayList<ThirdControlInnerBean>>) {
        val request = ApiParams(thirdPartyInfoApi, "1.0").apply {
            isSessionRequire = true
            putPostData("source", 1)
        }
        asyncArrayList(request, ThirdControlInnerBean::class.java, listener)
    }

    /**
     * 查询共享组的共享信息
     */
    fun queryShareGroupInfo(groupId: Long, listener: ResultListener<ShareInfoBean>) {
        // Here resId is posted as a Long group ID, while queryShareDeviceInfo posts it as a String
        // device ID on the same API; only resType, "device_group" versus "device", tells the two
        // apart.
        val request = ApiParams(resOwnerFindApi, "1.0").apply {
            putPostData("resId", groupId)
            putPostData("resType", "device_group")
        }
        asyncRequest(request, ShareInfoBean::class.java, listener)
    }

    /**
     * 查询共享设备的共享信息
     */
    fun queryShareDeviceInfo(deviceId: String, listener: ResultListener<ShareInfoBean>) {
        val request = ApiParams(resOwnerFindApi, "1.0").apply {
            putPostData("resId", deviceId)
            putPostData("resType", "device")
        }
        asyncRequest(request, ShareInfoBean::class.java, listener)
    }

    /**
     * 商城站点接入检测
     */
    fun queryMallSupport(countryCode: String, productId: String, listener: ResultListener<RecommendGoodsBean>) {
        val request = ApiParams(mallSiteApi, "1.0").apply {
            isSessionRequire = true
            // The three mall values are not posted separately: fastjson turns them into one JSON
            // string sent under input. For countryCode "CN" and productId "p1", that string holds
            // site "CN", pid "p1" and type 1, in HashMap iteration order.
            putPostData("input", JSON.toJSONString(HashMap<String, Any>().apply {
                put("site", countryCode)
                put("pid", productId)
                put("type", 1)
            }))
        }
        asyncRequest(request, RecommendGoodsBean::class.java, listener)
    }

    /**
     * 判断是否支持分享
     */
    fun getSharePermit(deviceId: String, listener: ResultListener<Int>) {
        val request = ApiParams(permitApi, "2.0").apply {
            isSessionRequire = true
            putPostData("resId", deviceId)
            // Here resType is the integer 1, not a string as in the sharing APIs, and the listener
            // is typed to get an Int.
            putPostData("resType", 1)
        }
        asyncRequest(request, Int::class.java, listener)
    }

    /**
     * 移除共享组
     */
    fun deleteShareGroup(groupId: Long, listener: ResultListener<Boolean>) {
        val request = ApiParams(removeResApi, "1.0").apply {
            putPostData("resId", groupId)
            putPostData("resType", "device_group")
        }
        // This uses asyncRequestBoolean with no result class, unlike isRemoteControlSupported,
        // which passes Boolean::class.java to asyncRequest.
        asyncRequestBoolean(request, listener)
    }

    /**
     * 判断是否支持遥控
     */
    fun isRemoteControlSupported(deviceId: String, listener: ResultListener<Boolean>) {
        val request = ApiParams(subDeviceSwitchApi, "1.0").apply {
            isSessionRequire = true
            putPostData("devId", deviceId)
        }
        asyncRequest(request, Boolean::class.java, listener)
    }

    /**
     * 查询产品使用说明
     */
    fun queryProductSpecification(productId: String, listener: ResultListener<InstructionBean>) {
        val request = ApiParams(instructionsApi, "1.0").apply {
            isSessionRequire = true
            putPostData("pid", productId)
        }
        asyncRequest(request, InstructionBean::class.java, listener)
    }
}
