package com.calverex.smart.scene.home.optimize.filter

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.ComprehensiveDeviceFilterData
import com.calverex.smart.scene.home.optimize.DeviceFilterData
import com.calverex.smart.scene.home.optimize.DeviceFilterViewType
import com.calverex.smart.scene.home.optimize.RoomBelongData
import com.calverex.smart.scene.model.constant.DeviceChooseType
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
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
 * A scene list's view model with the device filter's state: the chosen device ids, the filter
 * they make and the dialog's rows. [onDeviceFilterChanged] runs after a device is checked or
 * unchecked and after a reset, to narrow the list again.
 */
abstract class DeviceFilterViewModel : ViewModel(), DeviceFilter {

    private val _deviceDataList = MutableStateFlow<Set<String>>(emptySet())
    /** Device ids chosen in the device filter; empty when none is chosen. */
    val deviceDataList: StateFlow<Set<String>> = _deviceDataList

    private val _selectedConditionsBeanV2 = MutableStateFlow<SceneFilterCondition?>(null)
    /** The device filter chosen in the device filter dialog; null until one is chosen. */
    val selectedConditionsBeanV2: StateFlow<SceneFilterCondition?> = _selectedConditionsBeanV2

    private val _comprehensiveDeviceFilterDatas = MutableStateFlow<List<ComprehensiveDeviceFilterData>?>(null)
    override val comprehensiveDeviceFilterDatas: StateFlow<List<ComprehensiveDeviceFilterData>?> =
        _comprehensiveDeviceFilterDatas

    protected abstract fun onDeviceFilterChanged()

    /** The device filter dialog opens with these devices checked. */
    override fun loadInitData(selectedDeviceIds: Set<String>) {
        _deviceDataList.value = selectedDeviceIds
    }

    /** Lists the home's devices by room for the device filter, the chosen ones checked. */
    override fun refreshRoomTags(relationId: Long) {
        _comprehensiveDeviceFilterDatas.value = buildDeviceFilterDatas(_deviceDataList.value)
    }

    /** A device was tapped in the device filter: it is checked, or unchecked when it already was. */
    override fun updateDeviceFilter(deviceId: String, position: Int) {
        val devices = _deviceDataList.value
        applyDeviceFilter(if (deviceId in devices) devices - deviceId else devices + deviceId)
    }

    /** The device filter's reset: no device chosen, every scene shown. */
    override fun resetDeviceFilter() {
        applyDeviceFilter(emptySet())
    }

    /** Another home made current: no device of the former home stays chosen. */
    protected fun clearDeviceFilter() {
        _deviceDataList.value = emptySet()
        _selectedConditionsBeanV2.value = null
    }

    private fun applyDeviceFilter(devices: Set<String>) {
        _deviceDataList.value = devices
        _selectedConditionsBeanV2.value = SceneFilterCondition(devices)
        onDeviceFilterChanged()
    }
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
