/*
 * Implements IDeviceInfoManager by forwarding each query and onDestroy to one DeviceInfoApi
 * instance, passing the caller's listener through unchanged.
 */
package app.device.info

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.info.DeviceInfoBean
import com.calverex.smart.device.info.DeviceMatterInfoBean
import com.calverex.smart.device.info.IDeviceInfoManager

class DeviceInfoManager : IDeviceInfoManager {

    /**
     * Nullable and exposed as a plain field. While it is null, every query does nothing and the
     * listener is never called. onDestroy does not clear it.
     */
    @JvmField
    var api: DeviceInfoApi? = DeviceInfoApi()

    override fun onDestroy() {
        api?.onDestroy()
    }

    override fun queryDeviceInfo(
        deviceId: String,
        listener: Business.ResultListener<DeviceInfoBean>
    ) {
        api?.requestDeviceInfo(deviceId, listener)
    }

    override fun queryDeviceMatterInfo(
        deviceId: String,
        listener: Business.ResultListener<DeviceMatterInfoBean>
    ) {
        api?.requestDeviceMatterInfo(deviceId, listener)
    }

    override fun queryMeshSubDeviceInfo(
        meshId: String,
        deviceId: String,
        listener: Business.ResultListener<DeviceInfoBean>
    ) {
        api?.requestMeshSubDeviceInfo(meshId, deviceId, listener)
    }
}
