/*
 * Implements IDeviceOTAManager by passing each method to an OtaApi with the same arguments and
 * listener. The api field is public and nullable. While it is null, each method, onDestroy
 * included, returns without sending anything or calling the listener, so a caller waiting on the
 * listener gets no answer.
 */
package device.ota

import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.ota.IDeviceOTAManager
import com.calverex.smart.device.ota.bean.BatchOtaDevListBean
import com.calverex.smart.device.ota.bean.OTAProgressBean
import com.calverex.smart.device.ota.bean.RssiSupportBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean

class OtaManager : IDeviceOTAManager {
    @JvmField
    var api: OtaApi? = OtaApi()

    override fun getBLEOTAUpgradeInfo(
        deviceId: String,
        listener: Business.ResultListener<ArrayList<BLEUpgradeBean>>
    ) {
        api?.getBLEOTAUpgradeInfo(deviceId, listener)
    }

    override fun queryOTAProgress(
        deviceId: String,
        type: Int,
        listener: Business.ResultListener<OTAProgressBean>
    ) {
        // type reaches queryOTAProgress unchanged.
        api?.queryOTAProgress(deviceId, type, listener)
    }

    override fun queryHasUpgradeInfoDeviceList(
        gid: String,
        listener: Business.ResultListener<UpgradeDevListBean>
    ) {
        api?.queryHasUpgradeInfoDeviceList(gid, listener)
    }

    override fun queryHasTogetherBatchOtaDevList(
        deviceId: String,
        listener: Business.ResultListener<BatchOtaDevListBean>
    ) {
        api?.queryHasTogetherBatchOtaDevList(deviceId, listener)
    }

    override fun queryDeviceRssi(
        deviceId: String,
        listener: Business.ResultListener<RssiSupportBean>
    ) {
        api?.queryDeviceRssi(deviceId, listener)
    }

    override fun onDestroy() {
        // Passes teardown to the api's Business base and keeps the reference, so later calls still
        // reach the same instance.
        api?.onDestroy()
    }
}
