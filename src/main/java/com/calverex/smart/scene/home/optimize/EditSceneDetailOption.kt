package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.business.util.MicroServiceUtil

/** The edit row of a tap-to-run card's corner menu: opens the scene in the editor. */
class EditSceneDetailOption(private val fragment: OptimizeManualListFragment) : (String) -> Unit {
    override fun invoke(sceneId: String) {
        MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(fragment.requireActivity(), sceneId)
    }
}
