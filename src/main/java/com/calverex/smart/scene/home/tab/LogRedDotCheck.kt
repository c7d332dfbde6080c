/*
 * Logs the call, then asks the fragment's view model to check for a new scene-log red dot.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L

internal suspend fun SceneViewPagerFragment.loadNewSceneLogRedDot() {
    L.d("SceneViewPagerFragment", "loadNewSceneLogRedDot when OnResume")
    viewModel.checkHasNewSceneLogRedDot()
}
