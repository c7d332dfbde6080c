/*
 * Implements IDeviceMultiControlManager by forwarding each interface call to one MultiControlApi
 * instance, often under a different method name, with the argument values passed through
 * unchanged. The internal constructor limits creation to code in the same module.
 */
package linkage

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean

class MultiControlManager internal constructor() : IDeviceMultiControlManager {
    @JvmField
    var multiControlApi: MultiControlApi? = MultiControlApi()

    /**
     * The two queryMultiControlGroupInfo overloads are told apart by dpId. For example, (devId, 1,
     * gid, listener) goes to onControlGroupInfo, which calls version 3.0 of multi.control.list and
     * returns a PanelMultiGroupLinkBean. The overload without dpId calls version 2.0 and returns a
     * DeviceSyncControlBean.
     */
    override fun queryMultiControlGroupInfo(
        deviceId: String,
        dpId: Int,
        gid: Long,
        listener: Business.ResultListener<PanelMultiGroupLinkBean?>
    ) {
        multiControlApi?.onControlGroupInfo(deviceId, dpId, gid, listener)
    }

    override fun queryMultiControlGroupInfo(
        deviceId: String,
        gid: Long,
        listener: Business.ResultListener<DeviceSyncControlBean?>
    ) {
        multiControlApi?.queryDeviceSyncControlGroupInfo(deviceId, gid, listener)
    }

    override fun disableMultiControlGroup(
        multiControlId: Long,
        gid: Long,
        listener: Business.ResultListener<String?>
    ) {
        multiControlApi?.disableMultiControlGroup(multiControlId, gid, listener)
    }

    override fun enableMultiControlGroup(
        multiControlId: Long,
        gid: Long,
        listener: Business.ResultListener<String?>
    ) {
        multiControlApi?.enableMultiControlGroup(multiControlId, gid, listener)
    }

    override fun getBoundMultiControlGroupInfo(
        deviceId: String,
        sourceDevId: String,
        sourceDpId: String,
        sourceDpType: String,
        gid: Long,
        listener: Business.ResultListener<MenuSwitchDetailBean?>
    ) {
        // Arguments are passed in the declared order. sourceDpId and sourceDpType are both
        // Strings, so swapping them would still compile but would post the two values under each
        // other's keys.
        multiControlApi?.getBoundMultiControlGroupInfo(
            deviceId,
            sourceDevId,
            sourceDpId,
            sourceDpType,
            gid,
            listener
        )
    }

    override fun getDeviceDpI18N(
        deviceId: String,
        gid: Long,
        listener: Business.ResultListener<ArrayList<DeviceDpInfoBean?>?>
    ) {
        multiControlApi?.getDeviceDpI18N(deviceId, gid, listener)
    }

    override fun getDeviceSupportMultiControlDps(
        deviceId: String,
        listener: Business.ResultListener<ControlDeviceDpBean?>
    ) {
        multiControlApi?.getDeviceSupportMultiControlDps(deviceId, listener)
    }

    /**
     * The interface name differs from the Api name: getPidListOfSupportBLE1 maps to
     * queryBle1PidList, which takes only the listener.
     */
    override fun getPidListOfSupportBLE1(listener: Business.ResultListener<ArrayList<String?>?>) {
        multiControlApi?.queryBle1PidList(listener)
    }

    override fun getSupportMultiControlGroupDeviceList(
        gid: Long,
        listener: Business.ResultListener<ArrayList<PanelLinkageDeviceBean?>?>
    ) {
        multiControlApi?.queryMultiControlGroupDevices(gid, listener)
    }

    /**
     * Forwards to Business.onDestroy but leaves the field set, so the same instance remains the
     * target of later calls.
     */
    override fun onDestroy() {
        multiControlApi?.onDestroy()
    }

    override fun updateDeviceSyncControlGroup(
        gid: Long,
        deviceIds: String,
        fromMcId: Long,
        toMcId: Long,
        listener: Business.ResultListener<Boolean?>
    ) {
        // gid comes first here, before deviceIds, matching MultiControlApi's parameter order
        // rather than the id-then-gid order used by the other methods.
        multiControlApi?.updateDeviceSyncControlGroup(
            gid,
            deviceIds,
            fromMcId,
            toMcId,
            listener
        )
    }

    override fun updateMultiControlGroup(
        groupExpr: String,
        gid: Long,
        listener: Business.ResultListener<GroupMultiExprBean?>
    ) {
        multiControlApi?.updateMultiControlGroup(groupExpr, gid, listener)
    }
}
