package com.calverex.smart.scene.home.widget

import android.view.View
import android.view.ViewTreeObserver

/**
 * Before each draw, limits the home name to the width its bar leaves beside the given views (the
 * menu icons), so that a long name does not push them out.
 */
class SceneFamilyNameAdjustor(
    private val nameView: View,
    private val siblings: List<View>,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val bar = nameView.parent as? View ?: return true
        val taken = siblings.sumOf { if (it.visibility == View.GONE) 0 else it.width }
        val available = (bar.width - bar.paddingLeft - bar.paddingRight - taken).coerceAtLeast(0)
        if (bar.width > 0 && nameView.width > available) {
            nameView.layoutParams = nameView.layoutParams.apply { width = available }
            return false
        }
        return true
    }
}
