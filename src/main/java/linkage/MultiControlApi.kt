/*
 * Wraps the multi-control endpoints of the linkage service. Each method packs its arguments into
 * an ApiParams with an endpoint name and version, optionally tags it with a gid and a session
 * requirement, and sends it through the inherited asyncRequest helper for a single bean or
 * asyncArrayList for a list. Results arrive only through the ResultListener passed in. Read calls
 * fetch groups, supported data points and their translated names, while write calls save, enable,
 * disable or regroup multi-control groups. The class holds no state, so the calls do not depend on
 * each other.
 */
package linkage

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean

class MultiControlApi : Business() {
    /**
     * 查询设备多控关联设备列表
     */
    fun queryMultiControlGroupDevices(
        gid: Long,
        listener: ResultListener<ArrayList<PanelLinkageDeviceBean?>?>
    ) {
        val params = ApiParams(
            "thing.m.linkage.dev.list",
            "4.0"
        )
        // gid is sent twice, once as a posted field and again through setGid. sourceType is fixed
        // to multiControlGroup, so this method always asks for that source only.
        params.putPostData("gid", gid)
        params.putPostData(
            "sourceType", "multiControlGroup"
        )
        params.setGid(gid)
        asyncArrayList(
            params,
            PanelLinkageDeviceBean::class.java, listener
        )
    }

    fun disableMultiControlGroup(
        multiControlId: Long,
        gid: Long,
        listener: ResultListener<String?>
    ) {
        // Disable and enable differ only in the endpoint name. Both post multiControlId and expect
        // the result as a String rather than a Boolean.
        val params = ApiParams(
            "thing.m.linkage.multi.control.disable",
            "1.0"
        )
        params.putPostData("multiControlId", multiControlId)
        params.setGid(gid)
        asyncRequest(params, String::class.java, listener)
    }

    fun updateDeviceSyncControlGroup(
        gid: Long,
        deviceIds: String,
        fromMcId: Long,
        toMcId: Long,
        listener: ResultListener<Boolean?>
    ) {
        val params = ApiParams(
            "thing.m.linkage.mc.group.change",
            "1.0"
        )
        // deviceIds is one pre-joined String, and fromMcId and toMcId are posted unchanged. Unlike
        // disable and enable, this call also sets the session requirement.
        params.putPostData("devIds", deviceIds)
        params.putPostData("fromMcId", fromMcId)
        params.putPostData("toMcId", toMcId)
        params.setGid(gid)
        params.setSessionRequire(true)
        asyncRequest(params, Boolean::class.java, listener)
    }

    fun queryBle1PidList(listener: ResultListener<ArrayList<String?>?>) {
        // Takes no gid and no device, so the request carries only the session requirement, and the
        // reply is a list of plain strings.
        val params = ApiParams(
            "thing.m.ble1.pid.list",
            "1.0"
        )
        params.setSessionRequire(true)
        asyncArrayList(params, String::class.java, listener)
    }

    /**
     * 查询设备多控组信息
     */
    fun onControlGroupInfo(
        deviceId: String,
        dpId: Int,
        gid: Long,
        listener: ResultListener<PanelMultiGroupLinkBean?>
    ) {
        // Uses the same endpoint name as queryDeviceSyncControlGroupInfo, but at version 3.0 with
        // an extra Int dpId, and the reply is parsed as PanelMultiGroupLinkBean instead of
        // DeviceSyncControlBean.
        val params = ApiParams(
            "thing.m.linkage.multi.control.list",
            "3.0"
        )
        params.putPostData("devId", deviceId)
        params.putPostData("dpId", dpId)
        params.setGid(gid)
        asyncRequest(
            params,
            PanelMultiGroupLinkBean::class.java, listener
        )
    }

    fun getDeviceSupportMultiControlDps(
        deviceId: String,
        listener: ResultListener<ControlDeviceDpBean?>
    ) {
        // Only devId is posted, with no gid, and the reply is a single ControlDeviceDpBean.
        val params = ApiParams(
            "thing.m.linkage.multi.dp.support",
            "1.0"
        )
        params.putPostData("devId", deviceId)
        params.setSessionRequire(true)
        asyncRequest(params, ControlDeviceDpBean::class.java, listener)
    }

    fun getDeviceDpI18N(
        deviceId: String,
        gid: Long,
        listener: ResultListener<ArrayList<DeviceDpInfoBean?>?>
    ) {
        val params = ApiParams(
            "thing.m.linkage.multi.query.i18n",
            "1.0"
        )
        params.putPostData("devId", deviceId)
        params.setGid(gid)
        params.setSessionRequire(true)
        asyncArrayList(
            params,
            DeviceDpInfoBean::class.java, listener
        )
    }

    fun getBoundMultiControlGroupInfo(
        deviceId: String,
        sourceDevId: String,
        sourceDpId: String,
        sourceDpType: String,
        gid: Long,
        listener: ResultListener<MenuSwitchDetailBean?>
    ) {
        val params = ApiParams(
            "thing.m.linkage.device.multi.datapoint",
            "2.0"
        )
        // Here the data point id is a String posted as sourceDpId, unlike the Int dpId that
        // onControlGroupInfo sends.
        params.putPostData("devId", deviceId)
        params.putPostData("sourceDevId", sourceDevId)
        params.putPostData("sourceDpType", sourceDpType)
        params.putPostData("sourceDpId", sourceDpId)
        params.setGid(gid)
        asyncRequest(
            params,
            MenuSwitchDetailBean::class.java, listener
        )
    }

    fun updateMultiControlGroup(
        groupExpr: String,
        gid: Long,
        listener: ResultListener<GroupMultiExprBean?>
    ) {
        val params =
            ApiParams("thing.m.linkage.multi.control.save", "1.0")
        // groupExpr is posted exactly as the caller built it. This method neither builds nor
        // checks the expression, and the reply is parsed as a GroupMultiExprBean.
        params.putPostData("groupExpr", groupExpr)
        params.setGid(gid)
        asyncRequest(params, GroupMultiExprBean::class.java, listener)
    }

    fun queryDeviceSyncControlGroupInfo(
        deviceId: String,
        gid: Long,
        listener: ResultListener<DeviceSyncControlBean?>
    ) {
        // Version 2.0 of multi.control.list, which takes only devId and requires a session.
        val params =
            ApiParams("thing.m.linkage.multi.control.list", "2.0")
        params.putPostData("devId", deviceId)
        params.setSessionRequire(true)
        params.setGid(gid)
        asyncRequest(
            params,
            DeviceSyncControlBean::class.java, listener
        )
    }

    fun enableMultiControlGroup(
        multiControlId: Long,
        gid: Long,
        listener: ResultListener<String?>
    ) {
        val params = ApiParams(
            "thing.m.linkage.multi.control.enable",
            "1.0"
        )
        params.putPostData("multiControlId", multiControlId)
        params.setGid(gid)
        asyncRequest(params, String::class.java, listener)
    }
}
