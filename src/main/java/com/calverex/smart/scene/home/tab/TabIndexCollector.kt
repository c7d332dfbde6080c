/*
 * Logs each collected tab index, then passes it to the fragment's resetTabSelected.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.flow.FlowCollector

class TabIndexCollector(
    private val fragment: SceneViewPagerFragment,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        L.d("SceneViewPagerFragment", "tabIndexV2 collect: $value")
        fragment.resetTabSelected(value)
    }
}
