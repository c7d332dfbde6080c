package com.calverex.smart.scene.list.plug.api.home.protocol

/** Plug-in point for the smart tab's tool bar: whether the scene-log entry is shown. */
interface ISceneToolBarContainer {
    fun showSceneLog(): Boolean
}
