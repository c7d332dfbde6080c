/*
 * When a true value is collected, opens the Google comment screen from the fragment's context; a
 * false value does nothing.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.business.util.RouterManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class GoogleCommentCollector(
    private val fragment: SceneViewPagerFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The one-second wait comes first, and requireContext throws if the fragment has been
        // detached by then.
        delay(1000)
        if (value) {
            RouterManager.launchGoogleComment(fragment.requireContext())
        }
    }
}
