/*
 * Shows the toolbar's scene-log badge for a true value and hides it with GONE for false, logging
 * every value.
 */
package com.calverex.smart.scene.home.tab

import android.view.View
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.flow.FlowCollector

class SceneLogRedDotCollector(
    private val fragment: SceneViewPagerFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        L.d("SceneViewPagerFragment", "curGidHasNewlySceneExecLog collect: $value")
        // Using GONE rather than INVISIBLE means the hidden badge takes no layout space.
        fragment.binding.toolbar.badgeContainerSceneLog.setThingBadgeVisibility(
            if (value) View.VISIBLE else View.GONE
        )
    }
}
