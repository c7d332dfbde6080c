/*
 * Runs a manual scene once and shows how each of its actions turned out. collectExecuteResult
 * loads the scene and publishes a placeholder result for each action. executeManual reuses that
 * stored scene or loads it, then runs it. On success it streams live results from
 * loadExecuteResultUseCase; otherwise it publishes an all-failed list and the returned status.
 * Every result list passes through one conflated channel and is combined with room tags into the
 * StateFlow the view reads. _manualScene is shared state: executeManual and releaseDeviceMonitor
 * act on whatever scene an earlier load stored there.
 */
package com.calverex.smart.scene.home.execute

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.mapToExecuteScene
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.getSucceeded
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@HiltViewModel
class ExecuteResultViewModel @Inject constructor(
    private val executeManualUseCase: ExecuteManualUseCase,
    private val loadExecuteResultUseCase: LoadExecuteResultUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val loadSceneDetailFromNetOnlyUseCase: LoadSceneDetailFromNetOnlyUseCase,
    private val releaseDeviceMonitorUseCase: ReleaseDeviceMonitorUseCase,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : ViewModel() {

    /**
     * Holds the scene from the last load, or null before any load finishes or when a load returned
     * no data. executeManual runs this stored scene instead of fetching again.
     */
    private val _manualScene = MutableStateFlow<NormalScene?>(null)
    val manualScene: StateFlow<NormalScene?> = _manualScene
    /**
     * Null means storage has not been read yet. checkIsSecondConfirm fills it from the value
     * stored under KEY, while setNotSecondConfirm writes false to storage without touching this
     * flow.
     */
    private val _isSecondConfirm = MutableStateFlow<Boolean?>(null)
    val isSecondConfirm: StateFlow<Boolean?> = _isSecondConfirm

    /**
     * With CONFLATED, trySend never suspends, and a newer list replaces an older one that was not
     * yet received. Because receiveAsFlow hands each element to only one collector,
     * executeResultsWithRoomTag and any other collector of executeResultList would split the lists
     * between them.
     */
    private val _executeResultList = Channel<List<ActionExecuteResult>>(Channel.CONFLATED)
    val executeResultList: Flow<List<ActionExecuteResult>> = _executeResultList.receiveAsFlow()

    // Pairs every execute result with the room tags of the current relation
    val executeResultsWithRoomTag: StateFlow<List<DiffActionExecuteResult>?> =
        executeResultList.combine(roomTagViewModelDelegate.roomTagsInRelation) { result, roomTags ->
            L.d(TAG, "combine result: ${result.hashCodeHexStr}, roomTags: $roomTags")
            // Each result is wrapped together with the whole room tag list. combine emits only
            // after both sources have emitted at least once and re-emits when either changes, so
            // until then the state stays at its null initial value.
            result.map { DiffActionExecuteResult(it, roomTags) }.also { data ->
                L.d(TAG, "ready to emit executeResultsWithRoomTag, data@${data.hashCodeHexStr}")
            }
        }.stateIn(scope = viewModelScope, started = whileViewSubscribed, initialValue = null)

    /**
     * executeManual resets this to null before each run, and only its failure branch sets a
     * status. The reset matters because a StateFlow drops a value equal to its current one, so a
     * repeated failure status would otherwise not reach the view again.
     */
    private val _executeState = MutableStateFlow<ExecuteStatus?>(null)
    val executeState: SharedFlow<ExecuteStatus?> = _executeState

    /**
     * The value arrives asynchronously, so isSecondConfirm stays null until this coroutine has
     * read storage.
     */
    fun checkIsSecondConfirm() {
        viewModelScope.launch {
            _isSecondConfirm.value = StorageHelper.getBooleanValue(KEY, true)
        }
    }

    fun collectExecuteResult(sceneId: String) {
        viewModelScope.launch {
            val data = loadSimpleSceneUseCase.invoke(RelationUtil.currentRelationId() to sceneId).getData()
            _manualScene.value = data
            // Drops actions flagged isDevDelMark and actions whose executor is "delay"; a null
            // scene or a null action list gives an empty list.
            val preActions = data?.actions?.filter { !it.isDevDelMark && it.actionExecutor != "delay" } ?: emptyList()
            val initialActionResultList = mutableListOf<ActionExecuteResult>().apply {
                preActions.forEach { action ->
                    if (scenarioV2BatchControlTypeArray.contains(action.actionExecutor)) {
                        // batch control actions get one result per relation group
                        val groups = action.relationGroup.groups
                        L.i("ExecuteScene.execute_collectExecuteResult", "action: ${action.id}, ${action.actionDisplayNew}, groupsSize: ${groups.size} need stretch out.")
                        // A batch-control action is expanded to one INITIALIZE result per relation
                        // group, tagged with the group index. For example, three groups give
                        // indices 0, 1 and 2, and zero groups give no entry for that action.
                        addAll(groups.mapIndexed { index, _ -> ActionExecuteResult(false, action, ActionExecuteStatus.EXECUTE_ACTION_RESULT_INITIALIZE, index) })
                    } else {
                        add(ActionExecuteResult(false, action, ActionExecuteStatus.EXECUTE_ACTION_RESULT_INITIALIZE))
                    }
                }
            }
            L.i(
                "ExecuteScene.execute_collectExecuteResult", "doingActions: ${preActions.size}, initialActionResultList: ${initialActionResultList.size}, actions: ${initialActionResultList.joinToString(", ") {
                    it.identityId
                }}"
            )
            // Any unreceived earlier list in the conflated channel is replaced by this placeholder
            // list.
            _executeResultList.trySend(initialActionResultList)
        }
    }

    fun executeManual(sceneId: String) {
        viewModelScope.launch {
            // Clears the status of a previous run before this one starts.
            _executeState.tryEmit(null)
            // A scene stored by an earlier load is reused as is, and a fetch happens only when
            // none is stored; if the fetch returns no data, nothing is executed.
            if (_manualScene.value == null) {
                val data = loadSimpleSceneUseCase.invoke(RelationUtil.currentRelationId() to sceneId).getData()
                _manualScene.value = data
            }
            val scene = _manualScene.value ?: return@launch
            // Launching in viewModelScope makes this coroutine not a child of the enclosing
            // launch, so cancelling that coroutine does not cancel this one, and a failure here
            // does not propagate back to it.
            viewModelScope.launch(CoroutineName("SceneExecute")) {
                // Sets the flag on the shared scene object itself, so the scene held in
                // _manualScene keeps it: true unless the current role is custom.
                scene.validateDevice = !RelationUtil.isCustomRole()
                val result = executeManualUseCase.invoke(scene)
                L.i("ExecuteScene.execute", "scene execute suc? ${result.getSucceeded()}")
                val executeState = result.getData()
                L.i("ExecuteScene.execute", "scene execute state? $executeState")
                // Monitoring starts only for a success whose status is EXECUTE_PUSH_COMPLETE; any
                // other outcome, including a success with another status, takes the failure
                // branch.
                if (result.getSucceeded() && executeState == ExecuteStatus.EXECUTE_PUSH_COMPLETE) {
                    val dataBean = mutableMapOf<String, String>()
                    dataBean["sceneType"] = "yijianRun"
                    dataBean["sceneId"] = scene.id
                    dataBean["homeId"] = RelationUtil.currentRelationId().toString()
                    // Reports the run to analytics with the scene type, scene id and current
                    // relation id.
                    AnalysisUtil.eventMap("thing_vtv3ocogzq7gpo8r563ne71owcug2b6u", dataBean)
                    viewModelScope.launch(CoroutineName("SceneExecuteResultMonitor")) {
                        try {
                            // When the scene has no id or no actions, no results are streamed and
                            // the placeholder list stays on screen.
                            if (scene.id.isNullOrEmpty() || scene.actions.isNullOrEmpty()) {
                                return@launch
                            }
                            // catch handles only errors thrown upstream: it logs them and ends the
                            // flow quietly. An exception thrown inside the collect block, or by
                            // invoke itself, reaches the surrounding try instead.
                            loadExecuteResultUseCase.invoke(scene.mapToExecuteScene()).catch { e: Throwable ->
                                L.e("ExecuteScene.execute", "ExecuteResultFlow cancelled: $e")
                            }.collect { result ->
                                L.d(
                                    "ExecuteScene.execute",
                                    "execute result on collect, size: ${result.getData()?.size}, id: ${result.getData().hashCodeHexStr}"
                                )
                                // A failed result is ignored, leaving the displayed results as
                                // they are.
                                if (!result.getSucceeded()) return@collect
                                val executeResultNew = result.successOr(emptyList())
                                // Only "delay" actions are removed here; actions flagged
                                // isDevDelMark pass through if the result flow includes them.
                                _executeResultList.trySend(executeResultNew.filter { it.action.actionExecutor != "delay" })
                            }
                        } catch (e: Exception) {
                            L.e("ExecuteScene.execute", e.message, e)
                        }
                    }
                } else {
                    // Every remaining action is marked FAILED without a group index, so a
                    // batch-control action shows a single entry here rather than one per group.
                    val actionList = scene.actions?.filter { !it.isDevDelMark && it.actionExecutor != "delay" } ?: emptyList()
                    val executeResultNew = actionList.map { ActionExecuteResult(false, it, ActionExecuteStatus.EXECUTE_ACTION_RESULT_FAILED) }
                    L.i(
                        TAG,
                        "execute result #0, actively trySend size: ${executeResultNew.size}, id: ${executeResultNew.hashCodeHexStr}"
                    )
                    _executeResultList.trySend(executeResultNew)
                    // Sent after the failed list, so the list is already queued when the status
                    // changes.
                    _executeState.tryEmit(executeState)
                }
            }
        }
    }

    companion object {
        const val KEY = "scene_one_click_execute_second_confirm_open"
        const val TAG = "ExecuteResult_ViewModel"
    }

    /**
     * Publishes a LOADING result for each action, then only listens for results; it never executes
     * the scene itself.
     */
    @Deprecated("use collectExecuteResult instead")
    fun monitorExecuteResult(sceneId: String) {
        viewModelScope.launch {
            val data = loadSimpleSceneUseCase.invoke(RelationUtil.currentRelationId() to sceneId).getData()
            _manualScene.value = data
            // 初始执行结果
            val actionList = data?.actions?.filter { !it.isDevDelMark && it.actionExecutor != "delay" } ?: emptyList()
            val initialActionResultList = actionList.map { ActionExecuteResult(false, it, ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING) }
            L.i(TAG, "execute result #0, actively trySend size: ${initialActionResultList.size}, id: ${initialActionResultList.hashCodeHexStr}")
            _executeResultList.trySend(initialActionResultList)
            try {
                // With null data both checks count as empty, so the coroutine returns after
                // sending the empty initial list.
                if (data?.id.isNullOrEmpty() || data?.actions.isNullOrEmpty()) {
                    return@launch
                }
                val executeScene = data?.mapToExecuteScene() ?: return@launch
                loadExecuteResultUseCase.invoke(executeScene).collect { result ->
                    // 如果执行结果是接口返回失败，就不处理
                    if (result.getSucceeded()) {
                        val resultBeforeDelay = result.successOr(emptyList())
                        L.i(TAG, "execute result on collect #1, size: ${resultBeforeDelay.size}, id: ${resultBeforeDelay.hashCodeHexStr}")
                        // Both reads come from the same result value, one before and one after a
                        // 10 ms suspension, and the logs record the hash of each.
                        delay(10)
                        val resultAfterDelay = result.successOr(emptyList())
                        L.i(TAG, "execute result on collect #2, after delay(10) id: ${resultAfterDelay.hashCodeHexStr}")
                        val filtered = resultAfterDelay.filter { it.action.actionExecutor != "delay" }
                        L.i(TAG, "execute result on collect #3, trySend size: ${filtered.size}, id: ${filtered.hashCodeHexStr}")
                        _executeResultList.trySend(filtered)
                    }
                }
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    /**
     * Releases monitoring for the stored scene; if no scene has been loaded, nothing is released.
     */
    fun releaseDeviceMonitor() {
        viewModelScope.launch {
            _manualScene.value?.let {
                releaseDeviceMonitorUseCase.invoke(it.mapToExecuteScene())
            }
        }
    }

    /**
     * Only storage is updated; isSecondConfirm keeps its old value until checkIsSecondConfirm runs
     * again.
     */
    fun setNotSecondConfirm() {
        viewModelScope.launch { StorageHelper.setBooleanValue(KEY, false) }
    }
}
