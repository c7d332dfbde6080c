package com.calverex.smart.scene.home.optimize.filter

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.ComprehensiveDeviceFilterData
import com.calverex.smart.scene.home.optimize.DeviceFilterData
import com.calverex.smart.scene.home.optimize.DeviceFilterViewType
import com.calverex.smart.scene.home.optimize.RoomBelongData
import com.calverex.smart.scene.model.constant.DeviceChooseType
import kotlinx.coroutines.flow.StateFlow

/** A scene list that the device filter dialog narrows to the scenes of the chosen devices. */
interface DeviceFilter {
    /** The home's devices grouped by room, for the dialog; null until loaded. */
    val comprehensiveDeviceFilterDatas: StateFlow<List<ComprehensiveDeviceFilterData>?>

    fun loadInitData(selectedDeviceIds: Set<String>)

    fun refreshRoomTags(relationId: Long)

    fun updateDeviceFilter(deviceId: String, position: Int)

    fun resetDeviceFilter()
}

/**
 * The rows of the device filter for the current home: each room that has devices, followed by its
 * devices, those in [checkedDeviceIds] checked.
 */
fun buildDeviceFilterDatas(checkedDeviceIds: Set<String>): List<ComprehensiveDeviceFilterData> =
    RelationUtil.getHomeDeviceRooms(DeviceChooseType.DEVICE_CHOOSE_ACTION).entries
        .filter { it.value.isNotEmpty() }
        .flatMapIndexed { roomIndex, (room, devices) ->
            listOf(
                ComprehensiveDeviceFilterData(
                    DeviceFilterViewType.ROOM_DATA,
                    roomData = RoomBelongData(room.roomId, room.name.orEmpty(), roomIndex)
                )
            ) + devices.map {
                ComprehensiveDeviceFilterData(
                    DeviceFilterViewType.DEVICE_DATA,
                    deviceData = DeviceFilterData(
                        it.deviceId, it.iconUrl.orEmpty(), it.name.orEmpty(), it.deviceId in checkedDeviceIds
                    )
                )
            }
        }
