/*
 * Builds requests for a device's fittings and hands them to the inherited Business helpers. Each
 * method fills an ApiParams with an API name, version 1.0 and its post fields, then passes it on
 * with the caller's listener.
 */
package device.accessories

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.accessories.bean.AccessoryBean

class AccessoryBusiness : Business() {

    fun deleteFitting(
            deviceId: String,
            mac: String,
            bizType: Int,
            listener: Business.ResultListener<Boolean>
    ) {
        val apiParams = ApiParams("thing.m.device.fittings.single.delete", "1.0")
        apiParams.putPostData("devId", deviceId)
        // The mac argument is sent under the field name key, not mac.
        apiParams.putPostData("key", mac)
        apiParams.putPostData("bizType", bizType)
        this.asyncRequestBoolean(apiParams, listener)
    }

    fun queryFittingList(deviceId: String, listener: Business.ResultListener<ArrayList<AccessoryBean>>) {
        val apiParams = ApiParams("thing.m.device.fittings.list", "1.0")
        apiParams.putPostData("devId", deviceId)
        this.asyncArrayList(apiParams, AccessoryBean::class.java, listener)
    }
}
