package com.calverex.smart.scene.home.dashboard

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.model.NormalScene

/** The home page's scene card: one row per tap-to-run scene, tapping a row runs it. */
class SceneDashboardManager : ISceneDashboardViewManager {
    override fun createView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }

    override fun bindScenes(view: View, scenes: List<NormalScene>, onSceneClick: (String) -> Unit) {
        val container = view as LinearLayout
        container.removeAllViews()
        scenes.forEach { scene ->
            container.addView(TextView(view.context).apply {
                text = scene.name
                setPadding(24, 16, 24, 16)
                setOnClickListener { onSceneClick(scene.id) }
            })
        }
    }
}
