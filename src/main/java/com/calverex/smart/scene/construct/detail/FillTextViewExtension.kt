package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.home.widget.FillTextView

/** The chip's background colour (the dialogs set it as the kit's setFillColor). */
internal fun FillTextView.setFillColor(color: Int) {
    fillColor = color
}
