/*
 * Resizes a RecyclerView grid in two steps: the layout callback only detects a width change and
 * posts work, and the posted runner does the swap later on the main thread. Both steps compute the
 * span count from the stored width. Both also cast the current layout manager to
 * GridLayoutManager, so the RecyclerView must already have one.
 */
package com.calverex.smart.scene.home.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil

/**
 * Recomputes the span count when the window width changes and swaps in a SafeGridLayoutManager only
 * when the count differs.
 */
class SplitLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val key : String,
    private val creator: (spanCount: Int) -> GridLayoutManager.SpanSizeLookup
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val runner: Runnable = Runnable {
        // The layout manager is not replaced during a layout pass; the runner reposts itself every
        // 100 ms until that pass is over.
        if (recyclerView.isInLayout) {
            L.e(TAG, "still in layout, schedule next update")
            scheduleNextUpdate()
            return@Runnable
        }
        val spanCount = PadSceneUtil.getSpanCount(PadWrapperUtil.showAsPadLandScape(),activity,key,lastWidth)
        val gml = recyclerView.layoutManager as GridLayoutManager
        // The count is checked again because the width may have changed back before the delayed
        // run.
        if (gml.spanCount == spanCount) {
            return@Runnable
        }
        L.i(TAG, "Effective rv grid(GridLayoutManager2) & span count($spanCount)")
        // An empty recycled-view pool is set before the new manager, so holders cached under the
        // old manager are dropped rather than reused.
        recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        SafeGridLayoutManager(activity, spanCount).let {
            it.spanSizeLookup = creator(spanCount)
            recyclerView.layoutManager = it
        }
    }

    /**
     * Starts at 0, so the first layout with a nonzero width always runs the span check.
     */
    private var lastWidth = 0
    /**
     * The main-thread handler is created on the first scheduled update, not at construction.
     */
    private val handlerDelegate: Lazy<Handler> = lazy {
        Handler(Looper.getMainLooper())
    }
    private val handler: Handler by handlerDelegate

    private fun scheduleNextUpdate() {
        handler.postDelayed(runner, 100L)
    }

    override fun onGlobalLayout() {
        val width = activity.window.decorView.width
        if (width != lastWidth) {
            lastWidth = width

            val spanCount = PadSceneUtil.getSpanCount(PadWrapperUtil.showAsPadLandScape(),activity,key,lastWidth)
            L.d(TAG, "width: $lastWidth => ${spanCount}")

            val gml = recyclerView.layoutManager as GridLayoutManager

            if (gml.spanCount != spanCount) {
                L.i(
                    TAG,
                    "span changed from: ${gml.spanCount} to $spanCount, schedule update"
                )
                scheduleNextUpdate()
            }
        }
    }

    companion object {
        const val TAG = "SplitLayoutObserver"
    }
}
