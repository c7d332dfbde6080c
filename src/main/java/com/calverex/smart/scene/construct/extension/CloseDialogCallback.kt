package com.calverex.smart.scene.construct.extension

/** What the editor's settings dialog asks of the editor: save and close, or delete the scene. */
interface CloseDialogCallback {
    fun callBack(needAutoClose: Boolean?, needEditDelete: Boolean?)
}
