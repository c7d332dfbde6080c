package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.SceneNavigationAction
import com.calverex.smart.scene.model.RecommendScene
import kotlinx.coroutines.flow.FlowCollector

internal class AutomationNavigationActionCollector(private val fragment : OptimizeAutomationListFragment) :
    FlowCollector<SceneNavigationAction> {
    override suspend fun emit(value: SceneNavigationAction) {
        // Every emitted action runs against the host activity and this fragment's child fragment
        // manager.
        value.navigation(fragment.requireActivity(), fragment.childFragmentManager)
    }
}

internal class AutomationRecommendSceneCollector(private val fragment: OptimizeAutomationListFragment) :
    FlowCollector<List<RecommendScene>> {
    /**
     * Padding is recomputed on every emission, and an empty list counts as no recommendation.
     */
    override suspend fun emit(value: List<RecommendScene>) {
        // First parameter keeps its default value
        fragment.resizePadding(hasRecommend = value.isNotEmpty())
    }
}
