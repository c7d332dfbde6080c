package com.calverex.smart.scene.home.manual

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectV2ListUseCase
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.home.SceneNavigationAction
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.home.optimize.RoomFilterData
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterViewModel
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The tap-to-run list of the current home: its scenes narrowed by the chosen room and devices,
 * its invalid scenes, the room filter chips and recommendations. Tapping a scene runs it through
 * [SceneOperateViewModelDelegate], whose [navigationActions] the list collects.
 */
@HiltViewModel
class ManualListViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalManualSelectListUseCase: LoadNormalManualSelectListUseCase,
    private val loadNormalManualSelectV2ListUseCase: LoadNormalManualSelectV2ListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    private val loadInvalidManualListUseCase: LoadInvalidManualListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    private val loadRecommendListUseCase: LoadRecommendListUseCase,
    private val writeSceneListIsEmpty: WriteSceneListIsEmpty,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate
) : DeviceFilterViewModel() {

    val navigationActions: Flow<SceneNavigationAction> = sceneOperateViewModelDelegate.navigationActions

    private var normalManualList: List<NormalScene> = emptyList()
    private var roomTags: List<RoomTag> = emptyList()
    private var selectedRoomId = 0L
    private var refreshJob: Job? = null

    private val _combineSelectionNormalManualList = MutableStateFlow<List<NormalScene>?>(null)
    /** The scenes shown: the home's tap-to-run scenes on the chosen room and devices. */
    val combineSelectionNormalManualList: StateFlow<List<NormalScene>?> = _combineSelectionNormalManualList

    private val _refreshInvalidManualCount = MutableStateFlow<List<NormalScene>?>(null)
    val refreshInvalidManualCount: StateFlow<List<NormalScene>?> = _refreshInvalidManualCount

    private val _roomFilterDatas = MutableStateFlow<List<RoomFilterData>>(emptyList())
    val roomFilterDatas: StateFlow<List<RoomFilterData>> = _roomFilterDatas

    private val _recommendManualList = MutableStateFlow<List<NormalScene>>(emptyList())
    val recommendManualList: StateFlow<List<NormalScene>> = _recommendManualList

    private val _selectedConditionsBean = MutableStateFlow<DeviceSearchConditionsBean?>(null)
    /** Whole-house search conditions (scenario 1.0); this app offers none, so it stays null. */
    val selectedConditionsBean: StateFlow<DeviceSearchConditionsBean?> = _selectedConditionsBean

    init {
        viewModelScope.launch {
            roomTagViewModelDelegate.roomTagsInRelation.collect {
                roomTags = it
                refreshRoomFilterDatas()
            }
        }
        viewModelScope.launch {
            // another home made current: its scenes, no room or device of the former home chosen
            RelationUtil.relationId.collect {
                selectedRoomId = 0L
                clearDeviceFilter()
                refreshRoomFilterDatas()
                refreshManualList()
            }
        }
        viewModelScope.launch {
            // a delayed run set or cancelled: the cards' timers (and their corner menus) change
            SceneOperateViewModelDelegate.delayExecutionChanged.collect { refreshManualList(fromRemote = true) }
        }
        refreshManualList()
    }

    /** Reads the current home's tap-to-run scenes, invalid ones and recommendations again. */
    fun refreshManualList(fromRemote: Boolean = false) {
        val homeId = RelationUtil.currentRelationId()
        // only the latest read shows: one still running (of the former home, say) is dropped
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            val result = if (fromRemote) loadNormalManualListUseCaseFromRemote(homeId)
            else loadNormalManualListUseCase(homeId)
            if (result is Result.Success) {
                normalManualList = result.data
                writeSceneListIsEmpty(result.data.isEmpty())
                combineSelection()
            }
            (loadInvalidManualListUseCase(homeId) as? Result.Success)?.let {
                _refreshInvalidManualCount.value = it.data
            }
            (loadRecommendListUseCase(homeId) as? Result.Success)?.let {
                _recommendManualList.value = it.data
            }
        }
    }

    fun clickScene(activity: Activity, sceneId: String, source: String) {
        sceneOperateViewModelDelegate.clickScene(activity, sceneId, source)
    }

    /** The corner menu's delay row: opens the delay dialog for the scene. */
    fun setDelayExecution(sceneId: String) {
        sceneOperateViewModelDelegate.setDelayExecution(sceneId)
    }

    /** The corner menu's cancel-delay row: cancels the scene's pending delayed run. */
    fun cancelDelayExecution(sceneId: String) {
        sceneOperateViewModelDelegate.cancelDelayExecution(sceneId)
    }

    override fun onDeviceFilterChanged() {
        viewModelScope.launch { combineSelection() }
    }

    /** A room chip was tapped: room id 0 is "all". */
    fun updateRoomFilter(roomId: Long, position: Int) {
        selectedRoomId = roomId
        refreshRoomFilterDatas()
        viewModelScope.launch { combineSelection() }
    }

    private fun refreshRoomFilterDatas() {
        val rooms = roomTags.flatMap { tag -> tag.rooms.orEmpty().map { tag to it } }
        _roomFilterDatas.value = rooms.map { (tag, room) ->
            RoomFilterData(room.roomId, room.name, tag.roomGroupName, room.roomId == selectedRoomId)
        }
    }

    private suspend fun combineSelection() {
        val roomDeviceIds = roomTags.flatMap { it.rooms.orEmpty() }
            .filter { it.roomId == selectedRoomId }
            .flatMap { room -> room.deviceList.orEmpty().map { it.devId } }
            .toSet()
        val byRoom = (loadNormalManualSelectV2ListUseCase(
            Triple(normalManualList, selectedRoomId, roomDeviceIds)
        ) as? Result.Success)?.data ?: return
        val byDevice = (loadNormalManualSelectListUseCase(byRoom to deviceDataList.value)
                as? Result.Success)?.data ?: return
        _combineSelectionNormalManualList.value = byDevice
    }
}
