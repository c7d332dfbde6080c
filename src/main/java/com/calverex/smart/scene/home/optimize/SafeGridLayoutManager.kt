package com.calverex.smart.scene.home.optimize

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid that survives an adapter change during a span-count swap: an inconsistency found while
 * laying out is logged by RecyclerView instead of crashing the list.
 */
class SafeGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            com.calverex.smart.android.common.utils.L.e("GridLayoutManager2", e.message, e)
        }
    }
}
