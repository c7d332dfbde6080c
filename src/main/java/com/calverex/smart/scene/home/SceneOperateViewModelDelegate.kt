package com.calverex.smart.scene.home

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.loadScene
import com.calverex.smart.scene.home.widget.DropdownMenuDataV2
import com.calverex.smart.scene.home.widget.DropdownMenuTypeV2
import com.calverex.smart.scene.home.widget.FloatMenuV2
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.core.domain.SceneException
import com.calverex.smart.scene.model.result.Result
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The scene operations a list offers (run a scene, ...). Each answers with a one-shot
 * [SceneNavigationAction] on [navigationActions]; the screen that collects it navigates.
 * Kept in an activity's view model store when the scene home service operates for that activity.
 */
class SceneOperateViewModelDelegate @Inject constructor() : ViewModel() {

    private val _navigationActions = Channel<SceneNavigationAction>(Channel.BUFFERED)
    val navigationActions: Flow<SceneNavigationAction> = _navigationActions.receiveAsFlow()

    /** Tapping a tap-to-run scene runs it: the result dialog confirms, runs and shows the result. */
    fun clickScene(activity: Activity, sceneId: String, source: String) {
        _navigationActions.trySend(SceneNavigationAction.NavigationToResult(sceneId))
    }

    /**
     * Runs a tap-to-run scene after checking it: a scene with an offline device first asks (see the
     * offline devices, or run anyway); a scene the home no longer has is not run.
     */
    fun validateExecuteData(activity: Activity, sceneId: String, source: String) {
        viewModelScope.launch {
            val scene = try {
                loadScene(RelationUtil.currentRelationId(), sceneId)
            } catch (e: Exception) {
                L.e(TAG, "validateExecuteData, scene $sceneId not loaded: ${e.message}")
                _navigationActions.trySend(SceneNavigationAction.NavigationToWarning(R.string.scene_not_exist))
                return@launch
            }
            if (scene.sceneStatusType() == SceneStatusType.SCENE_STATE_HAS_OFFLINE) {
                _navigationActions.trySend(
                    SceneNavigationAction.NavigationToOffline(sceneId, SceneType.SCENE_TYPE_MANUAL) {
                        clickScene(activity, it, source)
                    }
                )
            } else {
                clickScene(activity, sceneId, source)
            }
        }
    }

    /** Opens the scene in the editor (after loading it from the home). */
    fun launchSceneDetail(sceneId: String) {
        viewModelScope.launch {
            try {
                _navigationActions.trySend(
                    SceneNavigationAction.NavigationToDetail(loadScene(RelationUtil.currentRelationId(), sceneId))
                )
            } catch (e: Exception) {
                L.e(TAG, "launchSceneDetail, scene $sceneId not loaded: ${e.message}")
            }
        }
    }

    /** The corner menu of a tap-to-run card: delay (or cancel the pending delay) and edit. */
    fun showDropdownMenu(activity: Activity, sceneId: String, hasTimer: Boolean, anchorView: View, yOff: Int) {
        FloatMenuV2(activity, sceneId, DropdownMenuDataV2(
            mapOf(
                (if (hasTimer) DropdownMenuTypeV2.CANCEL_DELAYED_EXECUTION else DropdownMenuTypeV2.DELAY_EXECUTION) to
                    { id: String -> if (hasTimer) cancelDelayExecution(id) else setDelayExecution(id) },
                DropdownMenuTypeV2.EDIT_SCENE_DETAIL to
                    { id: String -> MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(activity, id); Unit }
            )
        ), anchorView).show(Gravity.START, yOff)
    }

    /** The corner menu's delay row: the delay dialog sets when the scene runs. */
    fun setDelayExecution(sceneId: String) {
        _navigationActions.trySend(SceneNavigationAction.NavigateToSetDelayExecution(sceneId))
    }

    /**
     * The corner menu's cancel-delay row: cancels the pending delayed run through the cloud and
     * reports the result; after a cancel the tap-to-run lists read their scenes again.
     */
    fun cancelDelayExecution(sceneId: String) {
        ThingHomeSdk.getSceneServiceInstance().executeService()
            .removeDelayExecution(sceneId, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    delayExecutionChanged.tryEmit(sceneId)
                    _navigationActions.trySend(SceneNavigationAction.NavigateToDelDelayResult(Result.Success(result)))
                }

                override fun onError(code: String?, message: String?) {
                    _navigationActions.trySend(
                        SceneNavigationAction.NavigateToDelDelayResult(Result.Error(SceneException(message, code?.toIntOrNull())))
                    )
                }
            })
    }

    companion object {
        private const val TAG = "SceneOperateViewModelDelegate"

        /** Scenes whose delayed run was set or cancelled: the tap-to-run lists read their scenes again. */
        internal val delayExecutionChanged = MutableSharedFlow<String>(extraBufferCapacity = 16)
    }
}
