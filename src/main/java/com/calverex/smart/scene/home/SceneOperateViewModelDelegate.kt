package com.calverex.smart.scene.home

import android.app.Activity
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
}
