/*
 * Turns each emitted recommendation list into a padding update on the host fragment, reserving
 * recommendation space only when the list has entries.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.RecommendScene
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendSceneCollector(
    private val fragment: OptimizeManualListFragment
) : FlowCollector<List<RecommendScene>> {
    override suspend fun emit(value: List<RecommendScene>) {
        fragment.resizePadding(showRecommendView = value.isNotEmpty())
    }
}
