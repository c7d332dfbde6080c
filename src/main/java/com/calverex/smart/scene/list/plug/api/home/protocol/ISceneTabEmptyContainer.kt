package com.calverex.smart.scene.list.plug.api.home.protocol

/**
 * Plug-in point for the empty states of the smart (scene) home page's tabs: gets the configured
 * empty-state resources per tab ("resEmptyBgId") and answers the ones to show.
 */
interface ISceneTabEmptyContainer {
    fun tabEmptyImageResV2(map: Map<Int, Map<String, Any>>?): Map<Int, Map<String, Any>>?
}
