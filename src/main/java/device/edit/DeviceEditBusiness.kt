/*
 * Builds the requests that read device details, list product icons, rename a device, change a
 * device or group icon and reset a device icon. Each method fills an ApiParams with an API name, a
 * version and post fields. It then passes the params and the caller's listener to an inherited
 * Business helper chosen by result shape: asyncRequest for one object, or asyncArrayList for a
 * list of beans. Methods that act on one device or group mark the request as needing a session,
 * and the two product icon list calls do not.
 */
package device.edit

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.edit.bean.ProductImageBean

class DeviceEditBusiness : Business() {

    @JvmField
    val deviceInfoApi = "thing.m.device.info.get"
    @JvmField
    val localDeviceInfoApi = "thing.m.app.local.device.info"
    @JvmField
    val iconResetApi = "thing.m.device.icon.reset"
    @JvmField
    val groupIconUpdateApi = "thing.m.device.group.icon.update"
    @JvmField
    val deviceUpdateApi = "thing.m.device.update"
    @JvmField
    val defaultImageListApi = "thing.m.product.default.image.list"

    fun getBasicInfo(deviceId: String, listener: Business.ResultListener<JSONObject>) {
        val apiParams = ApiParams(deviceInfoApi, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", deviceId)
        this.asyncRequest(apiParams, JSONObject::class.java, listener)
    }

    fun uploadGroupIcon(groupId: Long, fileName: String, resultListener: Business.ResultListener<String>) {
        val apiParams = ApiParams(groupIconUpdateApi, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("groupId", groupId)
        apiParams.putPostData("icon", fileName)
        this.asyncRequest(apiParams, String::class.java, resultListener)
    }

    fun uploadNameAndIcon(
            deviceId: String,
            deviceName: String,
            fileName: String,
            listener: Business.ResultListener<String>
    ) {
        // Uses version 1.3.1 here, unlike the 1.0 used by every other request in this class.
        val apiParams = ApiParams(deviceUpdateApi, "1.3.1")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", deviceId)
        // An empty name is left out, so the request can change only the icon; with both name and
        // fileName empty, only devId is sent.
        if (!TextUtils.isEmpty(deviceName)) {
            apiParams.putPostData("name", deviceName)
        }
        if (!TextUtils.isEmpty(fileName)) {
            // the first character of the file name is not sent
            val substring = fileName.substring(1)
            apiParams.putPostData("icon", substring)
        }
        this.asyncRequest(apiParams, String::class.java, listener)
    }

    fun getLocalInfo(deviceId: String, listener: Business.ResultListener<JSONObject>) {
        val apiParams = ApiParams(localDeviceInfoApi, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", deviceId)
        this.asyncRequest(apiParams, JSONObject::class.java, listener)
    }

    fun getIconListByPid(productId: String, listener: Business.ResultListener<ArrayList<ProductImageBean>>) {
        // Uses a literal API name rather than one of the fields above, and sets no session
        // requirement.
        val apiParams = ApiParams("m.life.product.config.image.list", "1.0")
        apiParams.putPostData("productId", productId)
        this.asyncArrayList(apiParams, ProductImageBean::class.java, listener)
    }

    fun uploadNameAndIconForLocalFile(
            deviceId: String,
            deviceName: String,
            fileName: String,
            listener: Business.ResultListener<Boolean>
    ) {
        // Same request as uploadNameAndIcon; only the result type passed to asyncRequest differs,
        // Boolean instead of String.
        val apiParams = ApiParams(deviceUpdateApi, "1.3.1")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", deviceId)
        if (!TextUtils.isEmpty(deviceName)) {
            apiParams.putPostData("name", deviceName)
        }
        if (!TextUtils.isEmpty(fileName)) {
            // the first character of the file name is not sent
            val substring = fileName.substring(1)
            apiParams.putPostData("icon", substring)
        }
        this.asyncRequest(apiParams, Boolean::class.java, listener)
    }

    fun getDefaultIconList(productId: String, listener: Business.ResultListener<ArrayList<ProductImageBean>>) {
        val apiParams = ApiParams(defaultImageListApi, "1.0")
        apiParams.putPostData("productId", productId)
        this.asyncArrayList(apiParams, ProductImageBean::class.java, listener)
    }

    fun resetDefaultIcon(deviceId: String, listener: Business.ResultListener<JSONObject>){
        val apiParams = ApiParams(iconResetApi, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", deviceId)
        this.asyncRequest(apiParams, JSONObject::class.java, listener)
    }

}
