package com.calverex.smart.scene.business.util

import android.text.SpannableStringBuilder
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.device.SchemaExt
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Device and group lookups of the scene pages, read from the home SDK's cached data.
 */
object DeviceUtil {

    fun getDevice(devId: String?): DeviceBean? = devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    fun getGroupDevice(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)

    /** The devices of a group, or null for an unknown group. */
    fun getGroupDevices(groupId: Long?): List<DeviceBean>? {
        val group = groupId?.let { getGroupDevice(it) } ?: return null
        return group.deviceBeans ?: group.devIds?.mapNotNull { getDevice(it) }
    }

    fun getGroupDevices(groupId: Int): List<DeviceBean>? = getGroupDevices(groupId.toLong())

    /**
     * "room | subtitle" for a device's row: the room holding the device, prefixed by its room
     * tag's group ("group / room") when the tag has one. An unknown device or room keeps the
     * subtitle as it is.
     */
    fun getDeviceRoomName(subtitle: CharSequence, devId: String, roomTags: List<RoomTag>? = null): SpannableStringBuilder {
        val roomId = getDevice(devId)?.roomId ?: return SpannableStringBuilder(subtitle)
        return withRoom(subtitle, roomId, roomTags)
    }

    /** The same for a device group, found by its room. */
    fun getDeviceGroupRoomName(subtitle: String, groupId: Long, roomTags: List<RoomTag>? = null): SpannableStringBuilder {
        val roomId = getGroupDevice(groupId)?.roomId ?: return SpannableStringBuilder(subtitle)
        return withRoom(subtitle, roomId, roomTags)
    }

    private fun withRoom(subtitle: CharSequence, roomId: Long, roomTags: List<RoomTag>?): SpannableStringBuilder {
        val (tag, room) = RelationUtil.getRoomTagAndRoomByRoomId(roomId, roomTags)
        val roomName = room?.name?.takeIf { it.isNotEmpty() } ?: return SpannableStringBuilder(subtitle)
        return SpannableStringBuilder().apply {
            if ((tag?.roomGroupId ?: 0L) != 0L) tag?.roomGroupName?.let { append(it).append(" / ") }
            append(roomName).append(" | ").append(subtitle)
        }
    }

    /** Opens the device's panel (where an IR action is picked) through the panel caller service. */
    fun launchPanel(
        context: android.content.Context, devId: String?, extras: android.os.Bundle? = null,
        sceneAction: com.calverex.smart.scene.model.action.SceneAction?, index: Int?, bizType: Int? = null
    ) {
        val activity = context as? android.app.Activity ?: return
        if (devId == null) return
        com.calverex.smart.api.MicroContext.findServiceByInterface<com.calverex.smart.panelcaller.api.AbsPanelCallerService>(
            com.calverex.smart.panelcaller.api.AbsPanelCallerService::class.java.name
        )?.goPanelWithCheckAndTip(activity, devId)
    }

    /** True for a known device that is offline. */
    fun isDeviceNotOnline(devId: String?): Boolean = devId != null && getDevice(devId)?.isOnline == false

    /** Input kind of each data point (by dp id) from the device schema's "inputType"/"inputStyle". */
    fun getSchemaMap(devId: String?): Map<Long, SchemaExt> {
        val schema = devId?.let { getDevice(it)?.schema } ?: return emptyMap()
        return try {
            val array = org.json.JSONArray(schema)
            (0 until array.length()).map { array.getJSONObject(it) }.associate {
                it.optLong("id") to SchemaExt(it.optString("inputType"), it.optString("inputStyle"))
            }
        } catch (e: org.json.JSONException) {
            emptyMap()
        }
    }

    /** How a value data point is shown: by its schema input type (percent, countdown), else normal. */
    fun getDeviceDpValueType(devId: String?, dpId: Int): DeviceDpValueType {
        val inputType = getSchemaMap(devId)[dpId.toLong()]?.inputType
        return DeviceDpValueType.values().firstOrNull { it.type == inputType } ?: DeviceDpValueType.DP_VALUE_TYPE_NORMAL
    }
}
