/*
 * Implements IDeviceAccessoriesManager by forwarding each call, with its arguments unchanged, to
 * the one AccessoryBusiness held in api.
 */
package device.accessories

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.accessories.IDeviceAccessoriesManager
import com.calverex.smart.device.accessories.bean.AccessoryBean

class AccessoryManager : IDeviceAccessoriesManager {

    /**
     * Nullable and mutable: every method calls through ?., so once api is set to null, requests
     * and onDestroy are skipped and the listener is never called.
     */
    var api: AccessoryBusiness? = AccessoryBusiness()

    override fun deleteDeviceFitting(
            deviceId: String,
            mac: String,
            bizType: Int,
            listener: Business.ResultListener<Boolean>
    ) {
        api?.deleteFitting(deviceId, mac, bizType, listener)
    }

    override fun onDestroy() {
        api?.onDestroy()
    }

    override fun queryDeviceFittingList(
            deviceId: String,
            listener: Business.ResultListener<ArrayList<AccessoryBean>>
    ) {
        api?.queryFittingList(deviceId, listener)
    }
}
