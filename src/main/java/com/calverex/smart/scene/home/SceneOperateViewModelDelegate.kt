package com.calverex.smart.scene.home

import android.app.Activity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.core.domain.SceneException
import com.calverex.smart.scene.model.result.Result
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The scene operations a list offers (run a scene, ...). Each answers with a one-shot
 * [SceneNavigationAction] on [navigationActions]; the screen that collects it navigates.
 */
class SceneOperateViewModelDelegate @Inject constructor() {

    private val _navigationActions = Channel<SceneNavigationAction>(Channel.BUFFERED)
    val navigationActions: Flow<SceneNavigationAction> = _navigationActions.receiveAsFlow()

    /** Tapping a tap-to-run scene runs it: the result dialog confirms, runs and shows the result. */
    fun clickScene(activity: Activity, sceneId: String, source: String) {
        _navigationActions.trySend(SceneNavigationAction.NavigationToResult(sceneId))
    }

    /** The corner menu's delay row: the delay dialog sets when the scene runs. */
    fun setDelayExecution(sceneId: String) {
        _navigationActions.trySend(SceneNavigationAction.NavigateToSetDelayExecution(sceneId))
    }

    /** The corner menu's cancel-delay row: cancels the pending delayed run through the cloud and reports the result. */
    fun cancelDelayExecution(sceneId: String) {
        ThingHomeSdk.getSceneServiceInstance().executeService()
            .removeDelayExecution(sceneId, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    _navigationActions.trySend(SceneNavigationAction.NavigateToDelDelayResult(Result.Success(result)))
                }

                override fun onError(code: String?, message: String?) {
                    _navigationActions.trySend(
                        SceneNavigationAction.NavigateToDelDelayResult(Result.Error(SceneException(message, code?.toIntOrNull())))
                    )
                }
            })
    }
}
