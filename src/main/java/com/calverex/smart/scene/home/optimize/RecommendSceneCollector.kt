package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.RecommendScene
import kotlinx.coroutines.flow.FlowCollector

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

internal class RecommendSceneCollector(
    private val fragment: OptimizeManualListFragment
) : FlowCollector<List<RecommendScene>> {
    override suspend fun emit(value: List<RecommendScene>) {
        // Only emptiness matters here. An empty list resizes as if no recommendations were shown.
        fragment.resizePadding(showRecommendView = value.isNotEmpty())
    }
}
