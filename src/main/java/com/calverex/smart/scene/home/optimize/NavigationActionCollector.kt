package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.SceneNavigationAction
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationActionCollector(private val fragment : OptimizeAutomationListFragment) :
    FlowCollector<SceneNavigationAction> {
    override suspend fun emit(value: SceneNavigationAction) {
        // Every emitted action runs against the host activity and this fragment's child fragment
        // manager.
        value.navigation(fragment.requireActivity(), fragment.childFragmentManager)
    }
}
