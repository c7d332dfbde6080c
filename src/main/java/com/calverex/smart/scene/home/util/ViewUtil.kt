package com.calverex.smart.scene.home.util

import android.app.Activity
import android.widget.LinearLayout
import com.calverex.smart.scene.business.util.UIUtil

/** Layout helpers of the scene home lists. */
object ViewUtil {
    /**
     * Centres the empty state of a list in the space left on screen: the room filter row
     * ([selectionShown]) and the edit label under the list ([editLabelShown]) take 40 dp each.
     */
    fun resizePadding(activity: Activity, emptyView: LinearLayout, editLabelShown: Boolean, selectionShown: Boolean) {
        val reserved = UIUtil.dp2px(activity, 40f) * ((if (editLabelShown) 1 else 0) + (if (selectionShown) 1 else 0))
        val free = (emptyView.measuredHeight - reserved).coerceAtLeast(0)
        val top = (free / 4).coerceAtLeast(0)
        emptyView.setPadding(emptyView.paddingLeft, top, emptyView.paddingRight, reserved)
    }
}
