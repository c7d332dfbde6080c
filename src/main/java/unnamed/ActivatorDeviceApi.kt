package unnamed

import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * The pairing cloud calls behind ActivatorDeviceBusiness: each posts one named API and hands the
 * raw answer (a JSON string) or the parsed bean to the caller.
 */
class ActivatorDeviceApi : Business() {

    private fun params(api: Pair<String, String>, relationId: Long = 0L): ThingApiParams {
        val params = ThingApiParams(api.first, api.second)
        if (relationId > 0) {
            params.setGid(relationId)
        }
        return params
    }

    fun queryDeviceByUuid(relationId: Long, uuid: String, listener: ResultListener<String?>) {
        val params = params(ActivatorNetworkApiVersionManager.deviceByUuid, relationId)
        params.putPostData("uuid", uuid)
        asyncRequest(params, String::class.java, listener as ResultListener<String>)
    }

    fun requestDevIdByUuid(relationId: Long, uuid: String?, config: String, devId: String?, listener: ResultListener<String?>) {
        val params = params(ActivatorNetworkApiVersionManager.devIdByUuid, relationId)
        params.putPostData("uuid", uuid)
        params.putPostData("devId", devId)
        params.putPostData("config", config)
        asyncRequest(params, String::class.java, listener as ResultListener<String>)
    }

    fun requestDevIdWithRelation(uuid: String?, config: String, relationId: Long, listener: ResultListener<String?>?) {
        val params = params(ActivatorNetworkApiVersionManager.devIdWithRelation, relationId)
        params.putPostData("uuid", uuid)
        params.putPostData("config", config)
        asyncRequest(params, String::class.java, listener as ResultListener<String>?)
    }

    fun requestDevIdByGroup(relationId: Long, uuid: String?, groupType: String?, listener: ResultListener<String?>) {
        val params = params(ActivatorNetworkApiVersionManager.devIdByGroup, relationId)
        params.putPostData("uuid", uuid)
        params.putPostData("groupType", groupType)
        asyncRequest(params, String::class.java, listener as ResultListener<String>)
    }

    fun requestDevIdByToken(relationId: Long, productId: String?, token: String?, listener: ResultListener<String?>) {
        val params = params(ActivatorNetworkApiVersionManager.devIdByToken, relationId)
        params.putPostData("productId", productId)
        params.putPostData("token", token)
        asyncRequest(params, String::class.java, listener as ResultListener<String>)
    }

    fun requestDeviceInfos(tokens: List<String>?, devIds: List<String>?, listener: ResultListener<String?>) {
        val params = params(ActivatorNetworkApiVersionManager.deviceInfos)
        params.putPostData("tokens", tokens)
        params.putPostData("devIds", devIds)
        asyncRequest(params, String::class.java, listener as ResultListener<String>)
    }

    fun requestMoreInfo(productId: String, moreConfigFlag: Boolean, listener: ResultListener<SuccessDeviceMoreInfoBean>) {
        val params = params(ActivatorNetworkApiVersionManager.successDeviceMoreInfo)
        params.putPostData("productId", productId)
        params.putPostData("isRegister", moreConfigFlag)
        asyncRequest(params, SuccessDeviceMoreInfoBean::class.java, listener)
    }

    fun requestProductConfig(uuid: String?, productId: String?, extraKey: String?, listener: IThingDataCallback<ConfigProductInfoBean?>) {
        val params = params(ActivatorNetworkApiVersionManager.productConfig)
        params.putPostData("uuid", uuid)
        params.putPostData("productId", productId)
        params.putPostData("mac", extraKey)
        asyncRequest(params, ConfigProductInfoBean::class.java, object : ResultListener<ConfigProductInfoBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ConfigProductInfoBean?, apiName: String?) {
                listener.onSuccess(bizResult)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ConfigProductInfoBean?, apiName: String?) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    fun requestProductRefs(pid: String, listener: IThingResultCallback<List<ProductRefBean>>) {
        val params = params(ActivatorNetworkApiVersionManager.productRefs)
        params.putPostData("productId", pid)
        asyncArrayList(params, ProductRefBean::class.java, object : ResultListener<ArrayList<ProductRefBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<ProductRefBean>?, apiName: String?) {
                listener.onSuccess(bizResult)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<ProductRefBean>?, apiName: String?) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }
}
