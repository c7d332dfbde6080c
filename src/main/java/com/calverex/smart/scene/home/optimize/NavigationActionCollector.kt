/*
 * Hands each navigation action from a flow to the host fragment's activity and child fragment
 * manager, which the action uses to navigate.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.SceneNavigationAction
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationActionCollector(private val fragment: OptimizeManualListFragment) :
    FlowCollector<SceneNavigationAction> {
    override suspend fun emit(value: SceneNavigationAction) {
        value.navigation(fragment.requireActivity(), fragment.childFragmentManager)
    }
}
