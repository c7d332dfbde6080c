package com.calverex.smart.scene.construct.extension.iconstyledialog

/** The choice of each page of the style dialog, in page order. */
fun interface SceneSceneDialogChooseReturnListener {
    fun onResult(result: List<String>)
}
