/*
 * Listens to global layout and recomputes how many recommend cards fit per row when the window's
 * decor view width changes. The result is stored in sceneHomePageExtImpl.recommendSpanCount. The
 * layout callback only decides whether an update is needed. The write is deferred by 100 ms on a
 * main-thread Handler and retried every 100 ms while the RecyclerView is still in a layout pass.
 */
package com.calverex.smart.scene.recommend.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil

internal class RecommendSplitLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val sceneHomePageExtImpl: SceneHomePageExtImpl
) : ViewTreeObserver.OnGlobalLayoutListener {
    companion object {
        const val TAG = "RecommendSplitLayoutObserver"
    }

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Starts at 0, so the first layout with a non-zero width always triggers a calculation, while
     * a zero width is ignored until it changes.
     */
    private var lastWidth = 0
    private val runner = Runnable {
        if (recyclerView.isInLayout) {
            L.e(TAG, "still in layout, schedule next update")
            scheduleNextUpdate()
        }else{
            // Recomputes from lastWidth at run time, so a width that changed again while waiting
            // wins. The value is written only when it is unset or different.
            val recommendSpanCount = PadSceneUtil.getRecommendCardSpanCount(activity, PadWrapperUtil.showAsPadLandScape(), lastWidth)
            if(sceneHomePageExtImpl.recommendSpanCount == null  || sceneHomePageExtImpl.recommendSpanCount != recommendSpanCount){
                L.i(TAG, "Effective recommendSpanCount = $recommendSpanCount")
                sceneHomePageExtImpl.recommendSpanCount = recommendSpanCount
            }
        }
    }

    private fun scheduleNextUpdate() {
        handler.postDelayed(runner, 100)
    }

    override fun onGlobalLayout() {
        val width = activity.window.decorView.width
        if (lastWidth != width) {
            lastWidth = width
            val recommendSpanCount = PadSceneUtil.getRecommendCardSpanCount(activity, PadWrapperUtil.showAsPadLandScape(), lastWidth)
            L.d(TAG, "width: $lastWidth => calculate recommendSpanCount: $recommendSpanCount")
            if (sceneHomePageExtImpl.recommendSpanCount == null || sceneHomePageExtImpl.recommendSpanCount != recommendSpanCount) {
                L.i(TAG, "recommendSpanCount changed from: ${sceneHomePageExtImpl.recommendSpanCount} to $recommendSpanCount, width: $lastWidth, schedule update")
                scheduleNextUpdate()
            }
        }
    }
}
