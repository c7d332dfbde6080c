package com.calverex.smart.scene.business.util

import android.view.View

/** Told when a list row becomes visible (exposed) to the user. */
interface OptimizeOnItemExposeExtListener {
    fun onItemViewVisibleExt(logicVisible: Boolean, position: Int, visibleView: View)
}
