package com.calverex.smart.scene.business.util.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches an activity's content for the soft keyboard: it counts as shown when the visible part of the
 * window is less than 3/4 of the content height.
 */
class KeyboardStateObserver private constructor(activity: Activity) {

    interface OnKeyboardVisibilityListener {
        fun onKeyboardShow()
        fun onKeyboardHide()
    }

    private val content: View = activity.findViewById<View>(android.R.id.content)!!
    private var listener: OnKeyboardVisibilityListener? = null
    private var shown = false

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val now = isKeyboardShown(content)
            if (now != shown) {
                shown = now
                if (now) listener?.onKeyboardShow() else listener?.onKeyboardHide()
            }
        })
    }

    fun setKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener?) {
        this.listener = listener
    }

    companion object {
        fun getKeyboardStateObserver(activity: Activity): KeyboardStateObserver = KeyboardStateObserver(activity)

        fun isSoftShowing(activity: Activity): Boolean = isKeyboardShown(activity.findViewById<View>(android.R.id.content)!!)

        private fun isKeyboardShown(content: View): Boolean {
            val visible = Rect()
            content.getWindowVisibleDisplayFrame(visible)
            return content.height > 0 && visible.height() < content.height * 3 / 4
        }
    }
}
