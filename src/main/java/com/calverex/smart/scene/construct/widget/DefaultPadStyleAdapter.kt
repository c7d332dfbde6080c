package com.calverex.smart.scene.construct.widget

import com.calverex.stencil.base.activity.PadStyleAdapter

/** On a pad the editor is shown as a centred popup. */
class DefaultPadStyleAdapter : PadStyleAdapter {
    override fun showAsPopup(): Boolean = true
}
