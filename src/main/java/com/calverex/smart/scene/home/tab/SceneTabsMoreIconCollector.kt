/*
 * Ignores what the collected Result holds and refreshes the fragment's tabs more icon on every
 * emission.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SceneTabsMoreIconCollector(
    private val fragment: SceneViewPagerFragment,
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        fragment.setSceneTabsMoreIcon()
    }
}
