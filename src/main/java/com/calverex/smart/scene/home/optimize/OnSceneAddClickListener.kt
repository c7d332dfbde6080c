package com.calverex.smart.scene.home.optimize

/** The add button of an empty scene list was tapped. */
interface OnSceneAddClickListener {
    fun launchAddScene()
}
