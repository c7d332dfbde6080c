package com.calverex.smart.scene.home.manual

/** Tap on a quick delay option: its position in the grid and its delay in seconds. */
interface OnOptionSelectListener {
    fun onSelect(index: Int, optionSeconds: Int)
}
