package com.calverex.smart.scene.business.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Exposure tracking of a list: after each layout and each scroll stop, every row at least half
 * visible that was not visible before is reported once; a row that leaves the screen is reported
 * again when it comes back.
 */
class ExposeUtil {
    private val exposed = HashSet<Int>()

    fun setRecyclerItemExposeListener(recyclerView: RecyclerView, listener: OptimizeOnItemExposeExtListener) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) check(rv, listener)
            }
        })
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener { check(recyclerView, listener) }
    }

    private fun check(recyclerView: RecyclerView, listener: OptimizeOnItemExposeExtListener) {
        val visibleNow = HashSet<Int>()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !isHalfVisible(child)) continue
            visibleNow.add(position)
            if (exposed.add(position)) {
                listener.onItemViewVisibleExt(true, position, child)
            }
        }
        exposed.retainAll(visibleNow)
    }

    private fun isHalfVisible(view: View): Boolean {
        val rect = Rect()
        if (!view.getLocalVisibleRect(rect) || view.height == 0) return false
        return rect.height() * 2 >= view.height
    }
}
