package com.calverex.smart.scene.home.tab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.GuideBanner
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.PreferenceStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The smart tab's state: the home shown (id, name), the selected list tab, the guide pages and the
 * scene-log badge.
 */
@HiltViewModel
class SceneHomeViewModel @Inject constructor(
    private val refreshNormalList: RefreshNormalListUseCase,
    private val preferenceStorage: PreferenceStorage,
) : ViewModel() {

    /** The private-cloud (cube) deployment hides the scene log; this app runs on the public cloud. */
    val isCubeEnv: Boolean = false

    /** The home shown now, then each switch of home: (home id, home name). */
    val relationPair: Flow<Pair<Long, String?>> = RelationUtil.relationPair
        .onStart { emit(RelationUtil.currentRelationId() to RelationUtil.getHomeName()) }

    val relationId: Flow<Long> = relationPair.map { it.first }.distinctUntilChanged()

    private val _tabIndexV2 = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 1)

    /** The selected tab's key (2 automation, 1 tap-to-run, 3000 discover, 3001 energy). */
    val tabIndexV2: SharedFlow<Int> = _tabIndexV2

    private val _refreshTabMoreIcon = MutableSharedFlow<Result<Boolean>>(extraBufferCapacity = 1)

    /** Emits when the home's devices changed, so the tab strip's "more" icon is worked out again. */
    val refreshTabMoreIcon: SharedFlow<Result<Boolean>> = _refreshTabMoreIcon

    /** Whether to ask the user to rate the app; never asked from the smart tab in this app. */
    val showGoogleComment: StateFlow<Boolean> = MutableStateFlow(false)

    private val _guideBannerList = MutableSharedFlow<List<GuideBanner>>(replay = 1, extraBufferCapacity = 1)

    /** The guide pages to show once to a user new to the smart tab. */
    val guideBannerList: SharedFlow<List<GuideBanner>> = _guideBannerList

    /** The title bar shows the avatar or family name (false hides both while the home loads). */
    val isShowAvatar: StateFlow<Boolean> = MutableStateFlow(true)

    private val _redDotOfNewSceneLog = MutableStateFlow(false)

    /** Whether the scene log has runs the user has not seen. */
    val redDotOfNewSceneLog: StateFlow<Boolean> = _redDotOfNewSceneLog

    val syncDeviceStatusHelper = SyncDeviceStatusHelper()

    private var thingHome: IThingHome? = null

    private val deviceListener = object : IThingHomeStatusListener {
        override fun onDeviceAdded(devId: String?) = devicesChanged()

        override fun onDeviceRemoved(devId: String?) = devicesChanged()

        override fun onGroupAdded(groupId: Long) = devicesChanged()

        override fun onGroupRemoved(groupId: Long) = devicesChanged()

        override fun onMeshAdded(meshId: String?) {
        }
    }

    private fun devicesChanged() {
        _refreshTabMoreIcon.tryEmit(Result.Success(true))
        syncSceneData()
    }

    /** Reads the current home's scenes from the cloud again. */
    fun syncSceneData() {
        val homeId = RelationUtil.currentRelationId()
        if (homeId == 0L) return
        viewModelScope.launch {
            val result = refreshNormalList(homeId)
            L.d(TAG, "syncSceneData, home $homeId: ${if (result is Result.Success) result.data.size else result}")
        }
    }

    /** Follows the current home's devices (added / removed) while the tab lives. */
    fun registerDeviceBeanReadyListener() {
        thingHome?.unRegisterHomeStatusListener(deviceListener)
        thingHome = RelationUtil.toolBarFamilyService?.thingHome
        thingHome?.registerHomeStatusListener(deviceListener)
    }

    /** The tab selected last time (automation at first). */
    fun loadTabIndex() {
        _tabIndexV2.tryEmit(PreferencesUtil.getIntValue(KEY_TAB_INDEX, SceneType.SCENE_TYPE_AUTOMATION.type))
    }

    fun setTabIndexV2(tabIndex: Int) {
        PreferencesUtil.set(KEY_TAB_INDEX, tabIndex)
        _tabIndexV2.tryEmit(tabIndex)
    }

    /** The guide pages, until the user has seen them; the cloud serves none here. */
    fun loadGuideBanner() {
        if (preferenceStorage.guideShown) return
        _guideBannerList.tryEmit(emptyList())
    }

    fun writeGuideShownConfig() {
        preferenceStorage.guideShown = true
    }

    /** Works out the scene-log badge: no scene log module is shipped here, so there is nothing new. */
    fun checkHasNewSceneLogRedDot() {
        _redDotOfNewSceneLog.value = false
    }

    override fun onCleared() {
        thingHome?.unRegisterHomeStatusListener(deviceListener)
        super.onCleared()
    }

    /** Device states the smart tab follows. */
    class SyncDeviceStatusHelper {
        /** Whether a device of the home is upgrading its firmware. */
        val isOTAUpgrading: StateFlow<Boolean> = MutableStateFlow(false)
    }

    private companion object {
        const val TAG = "SceneHomeViewModel"
        const val KEY_TAB_INDEX = "scene_home_tab_index"
    }
}
