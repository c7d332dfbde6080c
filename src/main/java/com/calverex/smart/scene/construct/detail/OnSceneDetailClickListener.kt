package com.calverex.smart.scene.construct.detail

/** Taps on the editor's condition and action rows, by row position. */
interface OnSceneDetailClickListener {
    fun onConditionClick(position: Int)

    fun onActionClick(position: Int)
}
