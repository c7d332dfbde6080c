/*
 * Sends session-bound requests about a device's SIM card information and real-name authentication.
 * Each method builds named, versioned API parameters, adds post data and delivers the parsed
 * result asynchronously to the caller's listener.
 */
package zalrivex

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean

class ZalriVexBusiness : Business() {
    fun queryZalriVexInfo(
        iccid: String, deviceId: String,
        listener: Business.ResultListener<ZalriVexInfoBean?>
    ) {
        // The API name and version together select the endpoint.
        val params: ThingApiParams =
            ApiParams("thing.m.simcenter.card.info", "2.0")
        params.isSessionRequire = true
        params.putPostData("iccid", iccid)
        params.putPostData("deviceId", deviceId)
        // The cast only widens the class to the nullable type the listener expects; it has no
        // runtime effect.
        asyncRequest(
            params,
            ZalriVexInfoBean::class.java as Class<ZalriVexInfoBean?>,
            listener
        )
    }

    fun queryRealNameAuth(
        deviceId: String,
        listener: Business.ResultListener<RealNameAuthBean?>
    ) {
        val params: ThingApiParams =
            ApiParams("thing.m.app.dev.authInfo.get", "1.0")
        params.isSessionRequire = true
        // This endpoint takes the key "devId", while the other two take "deviceId".
        params.putPostData("devId", deviceId)
        asyncRequest(
            params,
            RealNameAuthBean::class.java as Class<RealNameAuthBean?>,
            listener
        )
    }

    fun syncRealNameAuth(
        iccid: String, deviceId: String, userSource: Int,
        listener: Business.ResultListener<Boolean?>
    ) {
        val params: ThingApiParams =
            ApiParams("thing.m.simcenter.card.auth.sync", "2.0")
        params.isSessionRequire = true
        params.putPostData("iccid", iccid)
        params.putPostData("deviceId", deviceId)
        // userSource is sent as an integer, unlike the string fields.
        params.putPostData("userSource", userSource)
        asyncRequest(
            params,
            Boolean::class.java as Class<Boolean?>,
            listener
        )
    }
}
