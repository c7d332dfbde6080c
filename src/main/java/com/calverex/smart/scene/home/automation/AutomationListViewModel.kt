package com.calverex.smart.scene.home.automation

import androidx.lifecycle.viewModelScope
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.EnableAutomationUseCase
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.SceneNavigationAction
import com.calverex.smart.scene.home.optimize.RoomFilterData
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterViewModel
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The automation list of the current home, narrowed by the chosen room and by the device filter:
 * an automation stays when one of its conditions or actions concerns a chosen device (or a device
 * of the chosen room). Also its invalid automations, the room chips, the enable switch and the
 * tap that opens an automation in the editor ([navigationActions]).
 */
@HiltViewModel
class AutomationListViewModel @Inject constructor(
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    private val loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase,
    private val enableAutomationUseCase: EnableAutomationUseCase,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate
) : DeviceFilterViewModel() {

    private var automationList: List<NormalScene> = emptyList()
    private var roomTags: List<RoomTag> = emptyList()
    private var selectedRoomId = 0L
    private var refreshJob: Job? = null

    private val _navigationActions = Channel<SceneNavigationAction>(Channel.BUFFERED)
    /** One-shot navigation: the automation's detail page, a warning when the cloud refuses. */
    val navigationActions: Flow<SceneNavigationAction> = _navigationActions.receiveAsFlow()

    private val _combineSelectionNormalAutomationList = MutableStateFlow<List<NormalScene>?>(null)
    val combineSelectionNormalAutomationList: StateFlow<List<NormalScene>?> = _combineSelectionNormalAutomationList

    private val _refreshInvalidAutomationCount = MutableStateFlow<List<NormalScene>?>(null)
    /** The home's automations whose devices are gone. */
    val refreshInvalidAutomationCount: StateFlow<List<NormalScene>?> = _refreshInvalidAutomationCount

    private val _roomFilterDatas = MutableStateFlow<List<RoomFilterData>?>(null)
    val roomFilterDatas: StateFlow<List<RoomFilterData>?> = _roomFilterDatas

    private val _selectedConditionsBean = MutableStateFlow<DeviceSearchConditionsBean?>(null)
    /** Whole-house search conditions (scenario 1.0); this app offers none, so it stays null. */
    val selectedConditionsBean: StateFlow<DeviceSearchConditionsBean?> = _selectedConditionsBean

    private val _deviceChooseList = MutableStateFlow<List<DeviceChooseItem>?>(null)
    /** The home's devices, those chosen in the device filter checked. */
    val deviceChooseList: StateFlow<List<DeviceChooseItem>?> = _deviceChooseList

    init {
        viewModelScope.launch {
            roomTagViewModelDelegate.roomTagsInRelation.collect {
                roomTags = it
                refreshRoomFilterDatas()
            }
        }
        viewModelScope.launch {
            // another home made current: its automations, no room or device of the former home chosen
            RelationUtil.relationId.collect {
                selectedRoomId = 0L
                clearDeviceFilter()
                refreshRoomFilterDatas()
                refreshAutomationList()
            }
        }
        refreshAutomationList()
    }

    /** Reads the current home's automations and invalid automations again. */
    fun refreshAutomationList() {
        val homeId = RelationUtil.currentRelationId()
        // only the latest read shows: one still running (of the former home, say) is dropped
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            (loadNormalAutomationListUseCase(homeId) as? Result.Success)?.let {
                automationList = it.data
                combineSelection()
            }
            (loadInvalidAutomationListUseCase(homeId) as? Result.Success)?.let {
                _refreshInvalidAutomationCount.value = it.data
            }
        }
    }

    /** The card or its arrow was tapped: the automation opens in the editor. */
    fun launchSceneDetail(sceneId: String) {
        automationList.firstOrNull { it.id == sceneId }?.let {
            _navigationActions.trySend(SceneNavigationAction.NavigationToDetail(it))
        }
    }

    /**
     * The card's switch was tapped: the automation is turned off when it is on, on when it is
     * off; the list shows the cloud's state afterwards. A refusal keeps the list and warns.
     */
    fun switchEnable(sceneId: String) {
        val scene = automationList.firstOrNull { it.id == sceneId } ?: return
        viewModelScope.launch {
            if (enableAutomationUseCase(sceneId to !scene.isEnabled) is Result.Success) {
                refreshAutomationList()
            } else {
                _navigationActions.trySend(SceneNavigationAction.NavigationToWarning(R.string.fail))
            }
        }
    }

    /** A room chip was tapped: room id 0 is "all". */
    fun updateRoomFilter(roomId: Long, position: Int) {
        selectedRoomId = roomId
        refreshRoomFilterDatas()
        combineSelection()
    }

    override fun onDeviceFilterChanged() {
        combineSelection()
    }

    private fun refreshRoomFilterDatas() {
        val rooms = roomTags.flatMap { tag -> tag.rooms.orEmpty().map { tag to it } }
        _roomFilterDatas.value = rooms.map { (tag, room) ->
            RoomFilterData(room.roomId, room.name, tag.roomGroupName, room.roomId == selectedRoomId)
        }
    }

    private fun combineSelection() {
        val devices = deviceDataList.value
        _deviceChooseList.value = RelationUtil.getHomeDeviceRooms(DeviceChooseType.DEVICE_CHOOSE_ACTION).values
            .flatten().map { DeviceChooseItem(it.deviceId, it.name, it.deviceId in devices) }
        val roomDevices = roomTags.flatMap { it.rooms.orEmpty() }
            .filter { selectedRoomId != 0L && it.roomId == selectedRoomId }
            .flatMap { room -> room.deviceList.orEmpty().map { it.devId } }
            .toSet()
        _combineSelectionNormalAutomationList.value = automationList
            .filter { selectedRoomId == 0L || it.concerns(roomDevices) }
            .filter { devices.isEmpty() || it.concerns(devices) }
    }

    private fun NormalScene.concerns(deviceIds: Set<String>): Boolean =
        actions.orEmpty().any { it.entityId in deviceIds } || conditions.orEmpty().any { it.entityId in deviceIds }
}
