package unnamed

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.GatewayBriefBean
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.core.kit.bean.ScanActionBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * The pairing lookups behind ActivatorCommonBiz: guides, gateways, mini-program paths, QR codes and
 * product information. Each posts one named cloud API.
 */
class ActivatorBiz : Business() {
    private val deviceBusiness = ActivatorDeviceBusiness()

    private fun params(api: String, vararg data: Pair<String, Any?>): ThingApiParams {
        val params = ThingApiParams(api, "1.0")
        data.forEach { params.putPostData(it.first, it.second) }
        return params
    }

    fun autoBindSubDevices(gwId: String, subDeviceIds: List<String>, listener: ResultListener<Boolean>?) {
        asyncRequestBoolean(params("thing.m.device.sub.auto.bind", "gwId" to gwId, "subIds" to subDeviceIds), listener)
    }

    fun getCommonServiceUrl(listener: ResultListener<String>) {
        asyncRequest(params("thing.m.activator.common.service.url"), String::class.java, listener)
    }

    fun getGatewayProperty(gatewayIds: List<String>, listener: ResultListener<List<GatewayPropertyBean>>) {
        asyncArrayList(params("thing.m.device.gateway.property", "gwIds" to gatewayIds), GatewayPropertyBean::class.java,
            object : ResultListener<ArrayList<GatewayPropertyBean>> {
                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<GatewayPropertyBean>?, apiName: String?) {
                    listener.onSuccess(bizResponse, bizResult, apiName)
                }

                override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<GatewayPropertyBean>?, apiName: String?) {
                    listener.onFailure(bizResponse, bizResult, apiName)
                }
            })
    }

    fun getGuideInfo(type: Int, callback: ResultListener<ThingGuideInfoBean?>) {
        asyncRequest(params("thing.m.activator.guide.info", "type" to type), ThingGuideInfoBean::class.java, callback)
    }

    fun getGuideInfoByGwId(gwId: String, callback: ResultListener<ArrayList<CategoryLevelThirdBean?>?>) {
        asyncArrayList(params("thing.m.activator.guide.by.gateway", "gwId" to gwId), CategoryLevelThirdBean::class.java, callback)
    }

    fun getGuideInfoByPid(pid: String, callback: ResultListener<ThingPidGuideInfoBean?>) {
        asyncRequest(params("thing.m.activator.guide.by.product", "productId" to pid), ThingPidGuideInfoBean::class.java, callback)
    }

    fun getManualBindMiniProgramPath(listener: ResultListener<String?>) {
        asyncRequest(params("thing.m.activator.manual.bind.miniprogram"), String::class.java, listener)
    }

    fun getMiniProgramPathByPid(productId: String, callback: ResultListener<ArrayList<LinkModeMiniProgramBean?>?>) {
        asyncArrayList(params("thing.m.activator.miniprogram.by.product", "productId" to productId), LinkModeMiniProgramBean::class.java, callback)
    }

    /** Product information through the product configuration cache of ActivatorDeviceBusiness. */
    fun getProductInfo(productId: String?, uuid: String?, mac: String?, listener: IThingDataCallback<ConfigProductInfoBean?>) {
        deviceBusiness.requestProductConfig(productId, uuid, mac, listener = listener)
    }

    fun parseQrCode(info: String, listener: ResultListener<ScanActionBean?>) {
        asyncRequest(params("thing.m.qrcode.parse", "code" to info), ScanActionBean::class.java, listener)
    }

    fun queryGatewayOfSubDevice(subMac: String, listener: ResultListener<GatewayBriefBean?>) {
        asyncRequest(params("thing.m.device.sub.gateway", "mac" to subMac), GatewayBriefBean::class.java, listener)
    }

    fun requestCategoryLevelThirdBean(gwId: String?, pId: String?, callback: ResultListener<ArrayList<CategoryLevelThirdBean?>?>) {
        asyncArrayList(params("thing.m.device.category.gateway.subs", "gwId" to gwId, "productId" to pId), CategoryLevelThirdBean::class.java, callback)
    }

    fun requestGatewayConfigureInfoData(callback: ResultListener<ArrayList<CategoryLevelThirdBean?>?>) {
        asyncArrayList(params("thing.m.device.category.gateways"), CategoryLevelThirdBean::class.java, callback)
    }
}
