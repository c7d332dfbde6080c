/*
 * Suspends while sending the view model's navigation actions to a NavigationActionCollector bound
 * to the fragment.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L

internal suspend fun subscribeNavigation(fragment: OptimizeManualListFragment) {
    L.d("OptimizeManualListFragment_", "Navigation subscribe when OnStart")
    fragment.viewModel.navigationActions.collect(NavigationActionCollector(fragment))
}
