/*
 * Implements the device interface by forwarding each call to ZalriVexBusiness. Because business is
 * a nullable var, setting it to null turns every call into a silent no-op.
 */
package zalrivex

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.zalrivex.IDeviceZalriVexManager
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean

class ZalriVexManager : IDeviceZalriVexManager {
    /**
     * Public and mutable, so another business instance can be assigned.
     */
    var business: ZalriVexBusiness? = ZalriVexBusiness()

    override fun queryZalriVexInfo(
        iccid: String,
        deviceId: String,
        listener: Business.ResultListener<ZalriVexInfoBean?>
    ) {
        business?.queryZalriVexInfo(iccid, deviceId, listener)
    }

    override fun queryRealNameAuthData(
        deviceId: String,
        listener: Business.ResultListener<RealNameAuthBean?>
    ) {
        business?.queryRealNameAuth(deviceId, listener)
    }

    override fun syncRealNameState(
        iccid: String,
        deviceId: String,
        userSource: Int,
        listener: Business.ResultListener<Boolean?>
    ) {
        business?.syncRealNameAuth(iccid, deviceId, userSource, listener)
    }

    override fun onDestroy() {
        // business is not cleared here, so it remains set after this call.
        business?.onDestroy()
    }
}
