/*
 * Sends three session-bound device lookups through the inherited Business request path: a plain
 * device query, a mesh sub-device query and a Matter query. Each method builds an ApiParams from
 * an API name held in a field plus a fixed version string. It adds the device identifiers as post
 * data, then passes the params to asyncRequest with the bean class the result is read into, so the
 * answer reaches the caller only through the given listener.
 */
package app.device.info

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.info.DeviceInfoBean
import com.calverex.smart.device.info.DeviceMatterInfoBean

class DeviceInfoApi : Business() {

    /**
     * 查询 Mesh子设备信息
     */
    fun requestMeshSubDeviceInfo(
        meshId: String,
        devId: String,
        listener: ResultListener<DeviceInfoBean>
    ) {
        //thing.m.device.sub.get
        val apiParams = ApiParams(apiSubDeviceGet,
            "2.1"
        )
        apiParams.setSessionRequire(true)
        apiParams.putPostData("meshId", meshId)
        apiParams.putPostData("devId", devId)
        asyncRequest(apiParams, DeviceInfoBean::class.java, listener)
    }

    /**
     * The API names are instance fields set at construction, so they exist before any request
     * method reads them, even though they are declared below requestMeshSubDeviceInfo.
     */
    @JvmField
    val apiDeviceGet = "thing.m.device.get"
    @JvmField
    val apiSubDeviceGet = "thing.m.device.sub.get"
    @JvmField
    val apiMatterDeviceAuth = "m.life.app.matter.device.auth"

    /**
     * 查询设备信息
     */
    fun requestDeviceInfo(
        devId: String,
        listener: ResultListener<DeviceInfoBean>
    ) {
        //thing.m.device.get
        val apiParams = ApiParams(
            apiDeviceGet,
            "4.1"
        )
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DeviceInfoBean::class.java, listener)
    }

    /**
     * 查询MATTER设备信息
     */
    fun requestDeviceMatterInfo(
        deviceId: String,
        listener: ResultListener<DeviceMatterInfoBean>
    ) {
        //m.life.app.matter.device.auth
        val apiParams = ApiParams(
            apiMatterDeviceAuth,
            "2.0"
        )
        apiParams.setSessionRequire(true)
        // The parameter is named deviceId but is posted under the key devId, the same key the
        // other two lookups use.
        apiParams.putPostData("devId", deviceId)
        asyncRequest(apiParams, DeviceMatterInfoBean::class.java, listener)
    }
}
