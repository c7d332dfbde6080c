package com.calverex.smart.scene.list.plug.api.home.protocol

import com.calverex.smart.scene.model.constant.SceneType

/**
 * Plug-in point for the tabs of the smart (scene) home page: gets the configured tabs and
 * answers the ones to show, in order.
 */
interface ISceneTabContainer {
    fun homeTabs(map: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>?

    fun homeTabsV2(map: Map<Int, Map<String, Any>>?): Map<Int, Map<String, Any>>?
}
