package com.calverex.smart.scene.construct.detail

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.edit.SaveSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The view model of the scene editor ([SceneDetailActivity]) and of the dialogs it opens: the
 * scene being edited, its name editing, save and delete, and the action/condition kind chosen.
 */
class NormalSceneDetailViewModel : ViewModel() {

    private val loadSceneDetailUseCase = LoadSceneDetailFromNetOnlyUseCase(Dispatchers.IO)
    private val saveSceneUseCase = SaveSceneUseCase(Dispatchers.IO)
    private val deleteSceneUseCase = DeleteSceneUseCase(Dispatchers.IO)
    internal val loadSecuritySwitchUsecase = LoadSecuritySwitchUseCase(Dispatchers.IO)

    /** The condition being edited on another page, with its index (null for a new one). */
    var editCondition: Pair<SceneCondition, Int?>? = null
        private set
    internal val updateEditConditionUseCase: suspend (Pair<SceneCondition, Int?>) -> Unit = { editCondition = it }

    internal val _sceneDetail = MutableStateFlow<NormalScene?>(null)
    val sceneDetail: StateFlow<NormalScene?> = _sceneDetail

    /** The scene as loaded (or the empty new one), to tell whether the user changed anything. */
    private var originalSceneJson: String? = null

    internal val _actionItemList = MutableStateFlow<List<ActionItem>>(emptyList())
    val actionItemList: StateFlow<List<ActionItem>> = _actionItemList

    var sceneId: String? = null
        private set

    private var param: Serializable? = null
    private var bizType: String? = null

    private val _nameEditing = MutableStateFlow(false)
    val nameEditing: StateFlow<Boolean> = _nameEditing

    private val _generateNameOnce = MutableStateFlow(false)
    val generateNameOnce: StateFlow<Boolean> = _generateNameOnce

    private val sceneAutoSaveChannel = Channel<Boolean>(Channel.CONFLATED)
    val sceneAutoSave: Flow<Boolean> = sceneAutoSaveChannel.receiveAsFlow()

    val extConditionParamsHasInit = AtomicBoolean(false)

    private val _sceneDetailResult = MutableSharedFlow<Result<NormalScene>>(extraBufferCapacity = 1)
    val sceneDetailResult: Flow<Result<NormalScene>> = _sceneDetailResult

    private val _showZigbeeValidateDialog = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val showZigbeeValidateDialog: Flow<Boolean> = _showZigbeeValidateDialog

    /** Whether the Zigbee validating dialog is still wanted (false once the user left it). */
    val needShowDialogValidating = MutableStateFlow(true)

    val needShowCheckInScene = MutableStateFlow(false)

    private val _showValidateResultDialog = MutableSharedFlow<Pair<Boolean, SceneLinkCheckResult>>(extraBufferCapacity = 1)
    val showValidateResultDialog: Flow<Pair<Boolean, SceneLinkCheckResult>> = _showValidateResultDialog

    private val _saveResult = MutableStateFlow<Result<NormalScene>?>(null)
    val saveResult: StateFlow<Result<NormalScene>?> = _saveResult

    private val _saveAsResult = MutableSharedFlow<Result<NormalScene>>(extraBufferCapacity = 1)
    val saveAsResult: Flow<Result<NormalScene>> = _saveAsResult

    private val _deleteResult = MutableSharedFlow<Result<NormalScene>>(extraBufferCapacity = 1)
    val deleteResult: Flow<Result<NormalScene>> = _deleteResult

    private val _sceneChange = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val sceneChange: Flow<Boolean> = _sceneChange

    private val _repairing = MutableStateFlow(false)
    val isRepairing: StateFlow<Boolean> = _repairing

    private val navigationOnActionChannel = Channel<ActionItemNavigation>(Channel.BUFFERED)
    val navigationOnActionClick: Flow<ActionItemNavigation> = navigationOnActionChannel.receiveAsFlow()

    private val navigationOnConditionChannel = Channel<ConditionItemNavigation>(Channel.BUFFERED)
    val navigationOnConditionClick: Flow<ConditionItemNavigation> = navigationOnConditionChannel.receiveAsFlow()

    fun putParam(entity: Serializable) {
        param = entity
    }

    suspend fun initWithIntent(intent: Intent) {
        bizType = intent.getStringExtra(SceneDetailActivity.BIZ_TYPE)
        L.d(TAG, "initWithIntent bizType=$bizType param=${param?.javaClass?.simpleName}")
    }

    /**
     * Loads the scene to edit: a saved one from the cloud by its id, or, without an id, a new empty
     * scene (kept when one is already being edited).
     */
    fun loadSceneDetail(sceneId: String?, source: String?) {
        this.sceneId = sceneId
        if (sceneId.isNullOrEmpty()) {
            if (_sceneDetail.value == null) {
                val scene = NormalScene().apply {
                    name = ""
                    conditions = mutableListOf()
                    actions = mutableListOf()
                }
                originalSceneJson = JSON.toJSONString(scene)
                _sceneDetail.value = scene
            }
            return
        }
        viewModelScope.launch {
            when (val result = loadSceneDetailUseCase(RelationUtil.currentRelationId() to sceneId)) {
                is Result.Success -> {
                    if (_sceneDetail.value?.id != result.data.id || originalSceneJson == null) {
                        originalSceneJson = JSON.toJSONString(result.data)
                        _sceneDetail.value = result.data.copyScene()
                    }
                }
                is Result.Error -> _sceneDetailResult.emit(result)
                else -> {}
            }
        }
    }

    fun enableNameEditing(enable: Boolean) {
        _nameEditing.value = enable
    }

    /** Sets the scene's name and the rooms it shows in. */
    fun updateSceneExtCondition(name: String, deviceRoomBeans: List<Long>, isManual: Boolean) {
        val scene = _sceneDetail.value ?: return
        _sceneDetail.value = scene.copyScene().apply {
            this.name = name
            roomIds = deviceRoomBeans.map { it.toString() }
            if (!isManual) isStickyOnTop = false
        }
    }

    /** Whether the scene takes effect only at the home's location. */
    fun updateEffectScope(locationEffect: Boolean) {
        val scene = _sceneDetail.value ?: return
        _sceneDetail.value = scene.copyScene().apply { isLocationEffect = locationEffect }
    }

    /** Removes the condition at this position. */
    fun removeCondition(position: Int) {
        val scene = _sceneDetail.value ?: return
        _sceneDetail.value = scene.copyScene().apply {
            conditions = conditions?.toMutableList()?.also { if (position in it.indices) it.removeAt(position) }
        }
    }

    /** Removes the action at this position. */
    fun removeAction(position: Int) {
        val scene = _sceneDetail.value ?: return
        _sceneDetail.value = scene.copyScene().apply {
            actions = actions?.toMutableList()?.also { if (position in it.indices) it.removeAt(position) }
        }
    }

    fun loadExtInfo() {
        extConditionParamsHasInit.set(true)
    }

    suspend fun saveManualStyle(color: String?, iconKey: String?) {
        val scene = _sceneDetail.value ?: return
        _sceneDetail.value = scene.copyScene().apply {
            displayColor = color
            coverIcon = iconKey
        }
    }

    /** The name typed in the create dialog: set it, remember it was given, and go on saving. */
    fun generatedSceneName(sceneName: String) {
        val scene = _sceneDetail.value ?: return
        _sceneDetail.value = scene.copyScene().apply { name = sceneName }
        _generateNameOnce.value = true
        sceneAutoSaveChannel.trySend(true)
    }

    fun closeSceneAutoSaveChannel() {
        sceneAutoSaveChannel.close()
    }

    fun getScene(): NormalScene = _sceneDetail.value ?: NormalScene()

    fun repairing(repairing: Boolean) {
        _repairing.value = repairing
    }

    /** Saves the scene; a Zigbee local scene first asks the gateway check dialog. */
    fun saveScene() {
        val scene = _sceneDetail.value ?: return
        if (scene.isZigbeeLocal) {
            _showZigbeeValidateDialog.tryEmit(true)
        } else {
            startSave()
        }
    }

    fun startSave() {
        val scene = _sceneDetail.value ?: return
        repairing(true)
        viewModelScope.launch {
            _saveResult.value = saveSceneUseCase(RelationUtil.currentRelationId() to scene.copyScene())
        }
    }

    fun deleteScene() {
        val scene = _sceneDetail.value ?: return
        val id = scene.id ?: sceneId ?: return
        repairing(true)
        viewModelScope.launch {
            when (val result = deleteSceneUseCase(RelationUtil.currentRelationId() to id)) {
                is Result.Success -> _deleteResult.emit(Result.Success(scene))
                is Result.Error -> _deleteResult.emit(result)
                else -> {}
            }
        }
    }

    /** Back pressed: true when the scene differs from what was loaded (ask before leaving). */
    fun loadSceneChange() {
        val scene = _sceneDetail.value
        val changed = scene != null && originalSceneJson != null && JSON.toJSONString(scene) != originalSceneJson
        _sceneChange.tryEmit(changed)
    }

    /** Tells the React Native page that opened the editor what happened to the scene. */
    fun rnSaveCallback(sceneId: String?, action: RNCallbackActionEnum) {
        MicroServiceUtil.getRnRouterService()?.callbackSuccess(
            "key_scene_detail_router",
            JSON.toJSONString(mapOf("sceneId" to sceneId, "type" to action.type))
        )
    }

    fun clearEdit() {
        editCondition = null
    }

    fun clickActionType(actionItem: ActionItem) {
        val zigbeeDevId = (param as? WithoutGatewayParamBean)?.devId
        navigationOnActionChannel.trySend(
            ActionItemNavigation.NavigationToCreateAction(actionItem, zigbeeDevId, _sceneDetail.value)
        )
    }

    fun clickConditionType(conditionItem: ConditionItem, conditionGenre: Int) {
        navigationOnConditionChannel.trySend(
            ConditionItemNavigation.NavigationToCreateCondition(conditionItem, conditionGenre)
        )
    }

    internal fun isAiChatEnabled(): Boolean =
        MicroContext.findServiceByInterface<AIAssistantEnableService>(AIAssistantEnableService::class.java.name)
            ?.enableAssistant() == true

    companion object {
        private const val TAG = "EditScene_NormalSceneDetailViewModel"
    }
}

/** The linked devices and scenes found before deleting a scene. */
data class SceneLinkCheckResult(
    val scene: NormalScene,
    val allSceneInfoList: List<String>,
    val linkGroupInfoList: List<String>
)

/** A new copy of the scene, so that each edit is a new value of the scene flow. */
internal fun NormalScene.copyScene(): NormalScene {
    val source = this
    return NormalScene().apply {
        id = source.id
        name = source.name
        coverIcon = source.coverIcon
        displayColor = source.displayColor
        isEnabled = source.isEnabled
        isStickyOnTop = source.isStickyOnTop
        conditions = source.conditions?.toMutableList()
        actions = source.actions?.toMutableList()
        matchType = source.matchType
        preConditions = source.preConditions
        roomIds = source.roomIds
        isLocationEffect = source.isLocationEffect
        isHasTimer = source.isHasTimer
        validateDevice = source.validateDevice
    }
}

/**
 * The editor's view model, kept in the given store (the editor activity's, so that its dialogs
 * share it); every scheme uses the same one.
 */
fun createViewModel(
    operateSceneScheme: OperateSceneSchemeEnum,
    store: ViewModelStore,
    factory: ViewModelProvider.Factory,
    extras: CreationExtras
): NormalSceneDetailViewModel =
    ViewModelProvider(store, factory, extras)[NormalSceneDetailViewModel::class.java]
