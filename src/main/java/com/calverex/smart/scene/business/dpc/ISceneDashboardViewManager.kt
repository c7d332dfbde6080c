package com.calverex.smart.scene.business.dpc

import android.content.Context
import android.view.View
import com.calverex.smart.scene.model.NormalScene

/** Builds the home page's scene card (dashboard) view and fills it with scenes. */
interface ISceneDashboardViewManager {
    fun createView(context: Context): View

    fun bindScenes(view: View, scenes: List<NormalScene>, onSceneClick: (String) -> Unit)
}
