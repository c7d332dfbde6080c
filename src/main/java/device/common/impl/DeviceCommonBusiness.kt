/*
 * Builds ApiParams requests for several named server APIs and hands each to an inherited Business
 * helper, which reports to the caller's ResultListener. List results go through asyncArrayList
 * with the element class, and single results go through asyncRequest. Apart from the two API-name
 * fields, no state is kept between calls, so the methods can run in any order.
 */
package device.common.impl

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.device.common.bean.ValueAddedUrlBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import java.util.ArrayList

class DeviceCommonBusiness : Business() {

    val buildCommonApi = "thing.m.app.build.common.get"
    val clientConfApi = "thing.m.client.conf.get"

    /**
     * 获取产品引用
     */
    fun queryProductRefs(
        productIds: String,
        gId: Long,
        listener: ResultListener<ArrayList<ProductRefBean>>,
    ) {
        // Product IDs are sent as one string, and gId is set on the request itself rather than
        // posted as data.
        val request = ApiParams("thing.m.device.product.ref.list", "1.0").apply {
            putPostData("productIds", productIds)
            setGid(gId)
            isSessionRequire = true
        }
        asyncArrayList(request, ProductRefBean::class.java, listener)
    }

    /**
     * 获取客户端配置
     */
    fun queryClientConfig(listener: ResultListener<ConfigBean>) {
        val request = ApiParams(clientConfApi, "1.0").apply {
            isSessionRequire = true
        }
        asyncRequest(request, ConfigBean::class.java, listener)
    }

    /**
     * 获取域名
     */
    fun queryValueAddedUrls(bizCode: String, listener: ResultListener<ArrayList<ValueAddedUrlBean>>) {
        val request = ApiParams("thing.ia.app.domain.query", "1.0").apply {
            putPostData("bizCode", bizCode)
            isSessionRequire = true
        }
        asyncArrayList(request, ValueAddedUrlBean::class.java, listener)
    }

    fun queryServiceAgreement(listener: ResultListener<JSONObject>) {
        // Unlike the other three requests here, this one uses version "2.0", needs no session and
        // asks for a raw fastjson JSONObject.
        val request = ApiParams(buildCommonApi, "2.0").apply {
            isSessionRequire = false
        }
        asyncRequest(request, JSONObject::class.java, listener)
    }
}
