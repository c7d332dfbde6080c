package com.calverex.smart.scene.construct.guide

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.construct.detail.ConditionItemNavigation
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The scene creation guide's shared model: the scene being built and where a chosen condition kind leads.
 */
class ConstructGuideViewModel : ViewModel() {

    private val navigationOnConditionChannel = Channel<ConditionItemNavigation>(Channel.CONFLATED)
    val navigationOnConditionClick: Flow<ConditionItemNavigation> = navigationOnConditionChannel.receiveAsFlow()

    private val _editScene = MutableStateFlow<NormalScene?>(null)
    val editScene: StateFlow<NormalScene?> = _editScene

    fun setEditScene(scene: NormalScene?) {
        _editScene.value = scene
    }

    /** A condition kind was chosen: its creation page opens as a trigger of the new scene. */
    fun clickConditionType(conditionItem: ConditionItem) {
        navigationOnConditionChannel.trySend(
            ConditionItemNavigation.NavigationToCreateCondition(conditionItem, CONDITION_STYLE_TRIGGER)
        )
    }
}
