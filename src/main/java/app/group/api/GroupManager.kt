/*
 * Implements IDeviceGroupManager as a thin layer over one GroupApi. Each group operation forwards
 * its arguments and listener unchanged to the matching GroupApi method, and onDestroy forwards to
 * GroupApi.onDestroy. Names differ between the two layers: for example, createZigbeeStandardGroup
 * calls createStandardGroup, and updateZigbeeOrSigMeshGroupDeviceList calls updateGroupDevices.
 */
package app.group.api

import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.group.IDeviceGroupManager
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

class GroupManager : IDeviceGroupManager {

    /**
     * Nullable, mutable and exposed as a Java field. If it is set to null, every forwarding method
     * returns without sending a request or calling the listener.
     */
    @JvmField
    var groupApi: GroupApi? = GroupApi()

    /**
     * Zigbee设备创建 标准分组
     */
    override fun createZigbeeStandardGroup(
        gId: Long,
        groupName: String,
        productId: String,
        meshId: String,
        devIds: List<String>,
        listener: Business.ResultListener<GroupRespBean>
    ) {
        // The explicit null check is paired with a safe call, so a field changed to null right
        // after the check still causes no crash.
        if (null != groupApi) {
            groupApi?.createStandardGroup(gId, groupName, productId, meshId, devIds, listener)
        }
    }

    override fun getMeshGroupLocalId(
        meshId: String,
        type: String,
        listener: Business.ResultListener<String>
    ) {
        if (null != groupApi) {
            groupApi?.getMeshGroupLocalId(meshId, type, listener)
        }
    }

    /**
     * onDestroy leaves groupApi set, so calls made afterwards still reach the same GroupApi
     * instance.
     */
    override fun onDestroy() {
        groupApi?.onDestroy()
    }

    override fun queryStandardGroupDeviceList(
        gid: Long,
        productId: String,
        groupId: Long,
        meshId: String,
        listener: IThingResultCallback<List<GroupDeviceBean>>
    ) {
        if (null != groupApi) {
            groupApi?.queryStandardGroupDevices(gid, productId, groupId, meshId, listener)
        }
    }

    override fun queryZigbeeOrSigMeshGroupDeviceList(
        type: Int, gid: Long, devId: String, meshId: String, categoryCode: String,
        codeList: List<String>, pccList: List<String>,
        listener: Business.ResultListener<ArrayList<GroupDeviceRespBean>>
    ) {
        if (null != groupApi) {
            groupApi?.queryZigbeeOrSigMeshGroupDevices(
                type,
                gid,
                devId,
                meshId,
                categoryCode,
                codeList,
                pccList,
                listener
            )
        }
    }

    /**
     * devId is nullable only on this path, matching GroupApi.updateGroupDevices.
     */
    override fun updateZigbeeOrSigMeshGroupDeviceList(
        type: Int,
        gid: Long,
        devId: String?,
        devIdList: List<String>,
        categoryCode: String,
        action: Int,
        allUpdate: Boolean,
        listener: Business.ResultListener<Boolean>
    ) {
        if (null != groupApi) {
            groupApi?.updateGroupDevices(
                type,
                gid,
                devId,
                devIdList,
                categoryCode,
                action,
                allUpdate,
                listener
            )
        }
    }
}
