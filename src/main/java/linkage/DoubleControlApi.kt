/*
 * Wraps six linkage endpoints as asynchronous calls. Each method builds an ApiParams from an
 * endpoint name and version, attaches the gid and its posted fields, and hands it to an inherited
 * Business helper, which reports back through the caller's ResultListener. The class keeps no
 * state of its own, so the methods are independent and can be called in any order. linkDevice and
 * deleteLinkedDevices write relations, the two sync.dp methods read and write the data-point
 * settings of one main-to-linked pair, and the two list queries read relations.
 */
package linkage

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean

class DoubleControlApi : Business() {
    /**
     * 关联设备
     */
    fun linkDevice(
        deviceId: String,
        gid: Long,
        linkBeans: List<DevLinkBean>,
        listener: ResultListener<Boolean?>
    ) {
        // The endpoint name and version are passed together, and the reply is parsed as a Boolean
        // for the listener.
        val params = ApiParams(
            "thing.m.linkage.dev.sync.save",
            "1.0"
        )
        params.setSessionRequire(true)
        params.setGid(gid)
        params.putPostData("devId", deviceId)
        // The bean list is not posted as it is: LinkageUtils.toEntityIds turns it into the single
        // entityIds value, and putPostData is called even when linkBeans is empty.
        params.putPostData("entityIds", LinkageUtils.toEntityIds(linkBeans))
        this.asyncRequest(params, Boolean::class.java, listener)
    }

    /**
     * 删除关联设备
     */
    fun deleteLinkedDevices(
        deviceIds: String,
        gid: Long,
        listener: ResultListener<Boolean?>
    ) {
        val params = ApiParams(
            "thing.m.linkage.dev.sync.del",
            "1.0"
        )
        params.setSessionRequire(true)
        params.setGid(gid)
        // deviceIds is a single String posted under devIds, so several ids must already be joined
        // by the caller.
        params.putPostData("devIds", deviceIds)
        this.asyncRequest(params, Boolean::class.java, listener)
    }

    /**
     * 查询设备关联信息
     */
    fun queryDpOfLinkedRelation(
        mainDeviceId: String,
        linkedDeviceId: String,
        gid: Long,
        listener: ResultListener<LinkInfoBean?>
    ) {
        val params = ApiParams(
            "thing.m.linkage.dev.sync.dp.query",
            "1.0"
        )
        params.setGid(gid)
        params.putPostData("devId", mainDeviceId)
        params.putPostData("entityId", linkedDeviceId)
        this.asyncRequest(params, LinkInfoBean::class.java, listener)
    }

    /**
     * 更新关联设备信息
     */
    fun updateDpOfLinkedRelation(
        mainDeviceId: String,
        linkedDeviceId: String,
        gid: Long,
        dpJson: String,
        listener: ResultListener<Boolean?>
    ) {
        val params = ApiParams(
            "thing.m.linkage.dev.sync.dp.save",
            "1.0"
        )
        params.setGid(gid)
        params.putPostData("devId", mainDeviceId)
        params.putPostData("entityId", linkedDeviceId)
        // dpJson is posted unchanged under dpJSON, with no parsing or checking here, so malformed
        // JSON is not caught before the request is sent.
        params.putPostData("dpJSON", dpJson)
        this.asyncRequest(params, Boolean::class.java, listener)
    }

    /**
     * 获取设备已联动列表
     */
    fun queryLinkedDeviceList(
        deviceId: String,
        gid: Long,
        listener: ResultListener<ArrayList<DevLinkBean?>?>
    ) {
        val params = ApiParams(
            "thing.m.linkage.dev.sync.query",
            "1.0"
        )
        params.setSessionRequire(true)
        params.setGid(gid)
        params.putPostData("devId", deviceId)
        // asyncArrayList receives the element class DevLinkBean to match the listener's ArrayList
        // type, and it posts devId to sync.query. queryEnableLinkDeviceList below posts the same
        // devId to sync.list instead.
        this.asyncArrayList(params, DevLinkBean::class.java, listener)
    }

    /**
     * 获取设备可联动列表
     */
    fun queryEnableLinkDeviceList(
        deviceId: String,
        gid: Long,
        listener: ResultListener<ArrayList<DevLinkBean?>?>
    ) {
        val params = ApiParams(
            "thing.m.linkage.dev.sync.list",
            "1.0"
        )
        params.setSessionRequire(true)
        params.setGid(gid)
        params.putPostData("devId", deviceId)

        this.asyncArrayList(
            params,
            DevLinkBean::class.java, listener
        )
    }
}
