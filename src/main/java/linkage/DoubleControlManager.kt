/*
 * Implements IDeviceDoubleControlManager by forwarding every call, with its arguments and listener
 * unchanged, to one DoubleControlApi instance that is created together with the manager.
 */
package linkage

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean

class DoubleControlManager : IDeviceDoubleControlManager {
    @JvmField
    var doubleControlApi: DoubleControlApi? = DoubleControlApi()

    override fun deleteLinkedDevice(
        deviceIds: String,
        gid: Long,
        listener: Business.ResultListener<Boolean?>
    ) {
        // The singular interface name maps to the plural Api method, and the same deviceIds string
        // is passed through to it.
        doubleControlApi?.deleteLinkedDevices(deviceIds, gid, listener)
    }

    override fun linkDevice(
        deviceId: String,
        gid: Long,
        linkBeans: List<DevLinkBean>,
        listener: Business.ResultListener<Boolean?>
    ) {
        doubleControlApi?.linkDevice(deviceId, gid, linkBeans, listener)
    }

    /**
     * Forwards onDestroy to the Business instance. The field keeps its reference afterwards, so
     * later calls still reach that same instance.
     */
    override fun onDestroy() {
        doubleControlApi?.onDestroy()
    }

    override fun queryDpOfLinkedRelation(
        mainDeviceId: String,
        linkedDeviceId: String,
        gid: Long,
        listener: Business.ResultListener<LinkInfoBean?>
    ) {
        doubleControlApi?.queryDpOfLinkedRelation(mainDeviceId, linkedDeviceId, gid, listener)
    }

    override fun queryEnableLinkDeviceList(
        deviceId: String,
        gid: Long,
        listener: Business.ResultListener<ArrayList<DevLinkBean?>?>
    ) {
        doubleControlApi?.queryEnableLinkDeviceList(deviceId, gid, listener)
    }

    override fun queryLinkedDeviceList(
        deviceId: String,
        gid: Long,
        listener: Business.ResultListener<ArrayList<DevLinkBean?>?>
    ) {
        doubleControlApi?.queryLinkedDeviceList(deviceId, gid, listener)
    }

    override fun updateDpOfLinkedRelation(
        mainDeviceId: String,
        linkedDeviceId: String,
        gid: Long,
        dpJson: String,
        listener: Business.ResultListener<Boolean?>
    ) {
        doubleControlApi?.updateDpOfLinkedRelation(mainDeviceId, linkedDeviceId, gid, dpJson, listener)
    }
}
