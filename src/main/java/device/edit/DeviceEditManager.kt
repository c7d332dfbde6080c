/*
 * Implements IDeviceEditManager as a thin layer over the one DeviceEditBusiness held in api. Each
 * interface method forwards its arguments unchanged to the matching business method, often under a
 * different name, so all request building and field rules live in the business class.
 */
package device.edit

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.edit.IDeviceEditManager
import com.calverex.smart.device.edit.bean.ProductImageBean

class DeviceEditManager : IDeviceEditManager {

    /**
     * Every method calls through ?., so setting api to null turns each call into a no-op whose
     * listener never hears back.
     */
    var api: DeviceEditBusiness? = DeviceEditBusiness()

    override fun getDeviceBasicInfo(
            deviceId: String,
            listener: Business.ResultListener<JSONObject>
    ) {
        api?.getBasicInfo(deviceId, listener)
    }

    override fun getDeviceDefaultIconList(
            productId: String,
            listener: Business.ResultListener<ArrayList<ProductImageBean>>
    ) {
        api?.getDefaultIconList(productId, listener)
    }

    override fun getDeviceIconListByPID(
            productId: String,
            listener: Business.ResultListener<ArrayList<ProductImageBean>>
    ) {
        api?.getIconListByPid(productId, listener)
    }

    override fun getDeviceLocalInfo(deviceId: String, listener: Business.ResultListener<JSONObject>) {
        api?.getLocalInfo(deviceId, listener)
    }

    override fun onDestroy() {
        // api is not cleared here, so later calls still reach the same business object after
        // onDestroy.
        api?.onDestroy()
    }

    override fun resetDefaultIcon(deviceId: String, listener: Business.ResultListener<JSONObject>) {
        api?.resetDefaultIcon(deviceId, listener)
    }

    /**
     * fileName reaches uploadNameAndIcon as given; the leading character is dropped there, not
     * here.
     */
    override fun uploadDeviceNameAndIcon(
            deviceId: String,
            deviceName: String,
            fileName: String,
            listener: Business.ResultListener<String>
    ) {
        api?.uploadNameAndIcon(deviceId, deviceName, fileName, listener)
    }

    override fun uploadDeviceNameAndIconForLocalFile(
            deviceId: String,
            deviceName: String,
            fileName: String,
            listener: Business.ResultListener<Boolean>
    ) {
        api?.uploadNameAndIconForLocalFile(deviceId, deviceName, fileName, listener)
    }

    override fun uploadGroupIcon(groupId: Long, fileName: String, listener: Business.ResultListener<String>) {
        api?.uploadGroupIcon(groupId, fileName, listener)
    }
}
