package com.calverex.smart.scene.home.optimize

/** The invalid-scenes tip of a scene list was tapped. */
interface OnInvalidTipClickListener {
    fun launchSceneInvalidDialogActivity()
}
