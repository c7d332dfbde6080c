/*
 * Wraps the firmware upgrade requests: upgrade info for one device, upgrade progress, devices in a
 * group that have upgrades, batch upgrade candidates, and signal strength data. Each method builds
 * an ApiParams with its own API name and version and adds the device or group id. It sends the
 * params through the inherited Business async helpers, which deliver the parsed bean to the
 * listener. The versions differ from call to call, so each must stay matched to its API name.
 */
package device.ota

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.ota.bean.BatchOtaDevListBean
import com.calverex.smart.device.ota.bean.OTAProgressBean
import com.calverex.smart.device.ota.bean.RssiSupportBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean

class OtaApi : Business() {

    fun getBLEOTAUpgradeInfo(
        deviceId: String,
        listener: ResultListener<ArrayList<BLEUpgradeBean>>
    ) {
        // Uses version "1.2" and parses the response as a list of BLEUpgradeBean, one for each
        // entry returned.
        ApiParams("thing.m.device.upgrade.info", "1.2").apply {
            setSessionRequire(true)
            putPostData("devId", deviceId)
        }.run {
            asyncArrayList(this, BLEUpgradeBean::class.java, listener)
        }
    }

    fun queryOTAProgress(
        deviceId: String,
        type: Int,
        listener: ResultListener<OTAProgressBean>
    ) {
        // Unlike every other method here, this one never calls setSessionRequire(true), so the
        // session flag keeps whatever default ApiParams has.
        ApiParams("thing.m.device.upgrade.process.info", "1.1").apply {
            putPostData("devId", deviceId)
            // type is passed through unchanged, and the caller decides its meaning.
            putPostData("type", type)
        }.run {
            asyncRequest(this, OTAProgressBean::class.java, listener)
        }
    }

    fun queryHasUpgradeInfoDeviceList(
        gid: String,
        listener: ResultListener<UpgradeDevListBean>
    ) {
        // Keyed by the group id gid rather than a device id. Both setup calls run inside apply,
        // before the request is sent.
        ApiParams("m.life.device.upgrade.list", "1.1").apply {
            putPostData("gid", gid)
            setSessionRequire(true)
        }.run {
            asyncRequest(this, UpgradeDevListBean::class.java, listener)
        }
    }

    fun queryHasTogetherBatchOtaDevList(
        deviceId: String,
        listener: ResultListener<BatchOtaDevListBean>
    ) {
        // This is the only call here at version "2.0".
        ApiParams("m.thing.firmware.upgrade.info.get", "2.0").apply {
            putPostData("devId", deviceId)
            setSessionRequire(true)
        }.run {
            asyncRequest(this, BatchOtaDevListBean::class.java, listener)
        }
    }

    fun queryDeviceRssi(
        deviceId: String,
        listener: ResultListener<RssiSupportBean>
    ) {
        ApiParams("thing.m.device.upgrade.rssi.info.query", "1.1").apply {
            putPostData("devId", deviceId)
            setSessionRequire(true)
        }.run {
            asyncRequest(this, RssiSupportBean::class.java, listener)
        }
    }
}
