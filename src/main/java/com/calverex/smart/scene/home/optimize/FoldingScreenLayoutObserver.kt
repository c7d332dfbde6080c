package com.calverex.smart.scene.home.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil

/**
 * Folding screens: when the safe width changes so that the list needs another column count, the
 * grid is rebuilt with it (span lookup from [creator]) and the item spacing replaced (from
 * [decorationCreator]), once the list is out of its layout pass.
 */
class FoldingScreenLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val key: String,
    private val creator: (spanCount: Int) -> GridLayoutManager.SpanSizeLookup,
    private val decorationCreator: (padLandScape: Boolean) -> RecyclerView.ItemDecoration
) : ISafeSizeScreenOnChangeListener {
    private var lastWidth = 0
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val runner: Runnable = Runnable {
        if (recyclerView.isInLayout) {
            handler.postDelayed(runner, 100L)
            return@Runnable
        }
        val padLandScape = PadWrapperUtil.showAsPadLandScape()
        val spanCount = PadSceneUtil.getSpanCount(padLandScape, activity, key, lastWidth)
        val gml = recyclerView.layoutManager as GridLayoutManager
        if (gml.spanCount == spanCount) return@Runnable
        L.i(TAG, "span count $spanCount")
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(decorationCreator(padLandScape))
        recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        recyclerView.layoutManager = SafeGridLayoutManager(activity, spanCount).also {
            it.spanSizeLookup = creator(spanCount)
        }
    }

    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        val width = size2[0]
        if (width == lastWidth) return
        lastWidth = width
        handler.postDelayed(runner, 100L)
    }

    companion object {
        const val TAG = "FoldingScreenLayoutObserver"
    }
}
