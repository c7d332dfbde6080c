package com.calverex.smart.scene.list.plug.api.home

/** The plug-in points of the scene home page. */
interface IPlugSceneHomeApi {
    /** Holds an ISceneTabContainer. */
    val sceneTabContainer: PlugResult

    /** Holds an ISceneToolBarContainer when a plug-in consumes it. */
    val sceneToolBarContainer: PlugResult

    /** Holds an ISceneTabEmptyContainer. */
    val sceneTabEmptyContainer: PlugResult
}
