/*
 * Keeps the recommend card column count in step with the window width when the safe screen size
 * changes. onSafeSizeScreenChange computes the span count for the new width. Only when that
 * differs from the value held by sceneHomePageExtImpl does it store the width in lastWidth and
 * post runner. runner later runs on the main thread, waits out any RecyclerView layout pass, then
 * recomputes from lastWidth and writes the result to sceneHomePageExtImpl.recommendSpanCount.
 */
package com.calverex.smart.scene.recommend.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import java.util.Arrays

/**
 * Folding Screen Layout Recommend Observer
 *
 * 监听屏幕的大小发生变化时，校正推荐卡片的列数。
 */
class FoldingScreenLayoutRecommendObserver(
        private val activity: Activity,
        private val recyclerView: RecyclerView,
        private val sceneHomePageExtImpl: SceneHomePageExtImpl,
) : ISafeSizeScreenOnChangeListener {

    companion object {
        const val TAG = "FoldingScreenLayoutRecommendObserver"
    }

    /**
     * Width from the latest change that altered the span count; runner reads it, so it is set
     * before the post.
     */
    private var lastWidth: Int = 0

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val runner = Runnable {

        // The span count is never changed during a layout pass; runner reposts itself every 100 ms
        // until the RecyclerView has left layout.
        if (recyclerView.isInLayout) {
            L.e(TAG, "still in layout, schedule next update")
            scheduleNextUpdate()
            return@Runnable
        }
        val recommendCardSpanCount = PadSceneUtil.getRecommendCardSpanCount(activity, PadWrapperUtil.showAsPadLandScape(), lastWidth)
        // Several posts can queue before one runs, but each run compares again, so only the first
        // one assigns.
        if (sceneHomePageExtImpl.recommendSpanCount == null || sceneHomePageExtImpl.recommendSpanCount != recommendCardSpanCount) {
            L.i(TAG, "Effective recommendSpanCount = $recommendCardSpanCount")
            sceneHomePageExtImpl.recommendSpanCount = recommendCardSpanCount
        }
    }

    private fun scheduleNextUpdate() {
        handler.postDelayed(runner, 100)
    }

    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        //ignore size, only check size2
        val sizeArray = Arrays.toString(size)
        val size2Array = Arrays.toString(size2)
        L.i(TAG, "onSafeSizeScreenChange. size: $sizeArray, size2: $size2Array.")

        // size2[0] is read as the width, so size2 must hold at least one value.
        val width = size2[0]
        val recommendCardSpanCount = PadSceneUtil.getRecommendCardSpanCount(activity, PadWrapperUtil.showAsPadLandScape(), width)
        L.d(TAG, "width: $lastWidth => calculate recommendSpanCount: $recommendCardSpanCount")
        if (sceneHomePageExtImpl.recommendSpanCount == null || sceneHomePageExtImpl.recommendSpanCount != recommendCardSpanCount) {
            lastWidth = width
            L.i(TAG, "recommendSpanCount changed from: ${sceneHomePageExtImpl.recommendSpanCount} to $recommendCardSpanCount, width: $lastWidth, schedule update")
            scheduleNextUpdate()
        }
    }

}
