package com.calverex.smart.scene.home.aircraft

import com.calverex.smart.scene.home.aircraft.tab.DefaultSceneTabEmptyImpl
import com.calverex.smart.scene.home.aircraft.tab.DefaultSceneTabImpl
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeApi
import com.calverex.smart.scene.list.plug.api.home.PlugResult

/**
 * The scene home's plug-ins. This app ships the default tab container and no tool bar plug-in
 * (the tool bar keeps its own rules).
 */
object SceneHomePlugUtil {
    val mPlugSceneHomeApi: IPlugSceneHomeApi = object : IPlugSceneHomeApi {
        override val sceneTabContainer = PlugResult(true, DefaultSceneTabImpl())

        override val sceneToolBarContainer = PlugResult(false, null)

        override val sceneTabEmptyContainer = PlugResult(true, DefaultSceneTabEmptyImpl())
    }
}
