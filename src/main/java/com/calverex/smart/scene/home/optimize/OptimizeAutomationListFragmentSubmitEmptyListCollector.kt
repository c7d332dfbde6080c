/*
 * Feeds the invalidTipAdapter from each emitted list. An empty list submits no items, and a
 * non-empty one submits a single item holding its size, so three scenes submit listOf(3). Null
 * emissions are ignored. Otherwise resizePadding is told whether the tip is present.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene

import kotlinx.coroutines.flow.FlowCollector

internal class OptimizeAutomationListFragmentSubmitEmptyListCollector(
    private val fragment: OptimizeAutomationListFragment,
) : FlowCollector<List<NormalScene>?> {

    override suspend fun emit(value: List<NormalScene>?) {
        fragment.run {
            value?.let {
                if (it.isEmpty()) {
                    invalidTipAdapter?.submitList(emptyList())

                    L.d("OptimizeAutomationListFragment_-submit", "invalidTipAdapter submit emptyList.")
                } else {
                    invalidTipAdapter?.submitList(listOf(it.size))

                    L.d("OptimizeAutomationListFragment_-submit", "invalidTipAdapter submit num: ${it.size}.")
                }

                resizePadding(it.isNotEmpty())
            }
        }
    }
}
