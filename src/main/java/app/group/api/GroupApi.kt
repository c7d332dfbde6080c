/*
 * Builds the session-bound group requests: saving remote-control bindings, listing Zigbee or SIG
 * mesh candidate devices, listing standard group devices, creating a standard group and allocating
 * a mesh group local id. Every method fills an ApiParams with a fixed API name and version and
 * marks it as needing a session. Most also set the gid. Each then calls asyncRequest for one bean
 * or asyncArrayList for a list. Only the standard device list adapts its callback:
 * GroupDeviceCallback converts the response beans through GroupDeviceConverter before handing them
 * to an IThingResultCallback.
 */
package app.group.api

import android.text.TextUtils
import app.group.convert.GroupDeviceConverter
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

class GroupApi : Business() {

    // 子设备更新接口
    fun updateGroupDevices(
        type: Int,
        gid: Long,
        devId: String?,
        devIdList: List<String>,
        categoryCode: String,
        action: Int,
        allUpdate: Boolean,
        listener: ResultListener<Boolean>
    ) {
        val apiParams = ApiParams("thing.m.remote.control.bind.save.relation", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("type", type)
        // devId may be null and is posted as given. devIds carries the whole list, and action and
        // allUpdate pass through with no checks here.
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("devIds", devIdList)
        apiParams.putPostData("categoryCode", categoryCode)
        apiParams.putPostData("action", action)
        apiParams.putPostData("allUpdate", allUpdate)
        apiParams.setGid(gid)
        // javaPrimitiveType gives Java's primitive boolean class, so the result is read as a plain
        // boolean.
        asyncRequest(apiParams, Boolean::class.javaPrimitiveType, listener)
    }

    /**
     * 请求 Zigbee子设备或 Mesh子设备信息
     */
    fun queryZigbeeOrSigMeshGroupDevices(
        type: Int, gid: Long, devId: String, meshId: String, categoryCode: String,
        codeList: List<String>, pccList: List<String>,
        listener: ResultListener<ArrayList<GroupDeviceRespBean>>
    ) {
        val apiParams = ApiParams("thing.m.remote.control.bind.dev.list", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.setGid(gid)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("meshId", meshId)
        apiParams.putPostData("type", type)
        // The filter goes out as one JSON string under condition. For example, categoryCode "c",
        // codeList ["a","b"] and an empty pccList become
        // {"categoryCode":"c","categories":["a","b"],"pcc":[]}, though key order is not fixed.
        val jsonObj = JSONObject()
        jsonObj["categoryCode"] = categoryCode
        jsonObj["categories"] = codeList
        jsonObj["pcc"] = pccList
        apiParams.putPostData("condition", jsonObj.toJSONString())
        asyncArrayList(apiParams, GroupDeviceRespBean::class.java, listener)
    }


    /**
     * 请求 标准子设备列表
     */
    fun queryStandardGroupDevices(
        gid: Long,
        productId: String,
        groupId: Long,
        meshId: String,
        listener: IThingResultCallback<List<GroupDeviceBean>>
    ) {
        val apiParams = ApiParams(apiStandardGroupDevList, "1.1")
        apiParams.setSessionRequire(true)

        // productId is left out entirely when it is empty.
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId)
        }
        // -1 means no group: groupId is posted only for other values, so 42 is sent and -1 is
        // omitted.
        if (groupId != -1L) {
            apiParams.putPostData("groupId", groupId)
        }
        apiParams.putPostData("meshId", meshId)
        apiParams.setGid(gid)
        // The caller's IThingResultCallback is wrapped so the raw response list is converted
        // before delivery.
        asyncArrayList(apiParams, GroupDeviceRespBean::class.java, GroupDeviceCallback(listener))
    }

    /**
     * Adapts the Business list listener to IThingResultCallback. It holds no state besides the
     * wrapped callback.
     */
    class GroupDeviceCallback(private val callback: IThingResultCallback<List<GroupDeviceBean>>) :
        ResultListener<ArrayList<GroupDeviceRespBean>> {
        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: ArrayList<GroupDeviceRespBean>,
            apiName: String?
        ) {
            callback.onSuccess(
                GroupDeviceConverter.convertToGroupDevices(bizResult)
            )
        }

        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: ArrayList<GroupDeviceRespBean>?,
            apiName: String?
        ) {
            // When bizResponse is null, both code and message are passed as null. Any partial
            // bizResult is dropped.
            callback.onError(
                bizResponse?.errorCode,
                bizResponse?.errorMsg
            )
        }
    }

    /**
     *
     * 创建 标准分组
     */
    fun createStandardGroup(
        gId: Long,
        groupName: String,
        productId: String,
        meshId: String,
        devIds: List<String>,
        listener: ResultListener<GroupRespBean>
    ) {
        val apiParams = ApiParams("thing.m.device.group.standard.add", "1.2")
        apiParams.setSessionRequire(true)
        apiParams.setGid(gId)
        apiParams.putPostData("productId", if (productId.isEmpty()) "" else productId)
        apiParams.putPostData("devIds", devIds)
        apiParams.putPostData("name", groupName)
        apiParams.putPostData("meshId", meshId)
        asyncRequest(apiParams, GroupRespBean::class.java, listener)
    }

    /**
     * 获取Mesh分组的本地id
     */
    fun getMeshGroupLocalId(meshId: String, type: String, listener: ResultListener<String>) {
        // This is the only request here without setGid. The allocated id is read back as a String.
        val apiParams = ApiParams(apiMeshLocalIdAlloc, "2.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("meshId", meshId)
        apiParams.putPostData("type", type)
        asyncRequest(apiParams, String::class.java, listener)
    }

    @JvmField
    val apiMeshLocalIdAlloc = "thing.m.device.ble.mesh.local.id.alloc"

    // 子设备 分组获取接口
    @JvmField
    val apiStandardGroupDevList =
        "thing.m.device.group.standard.dev.list"
}
