package com.calverex.smart.scene.home.widget.padAdapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the scene card grids: [space] px between cards and at the left and right list edges;
 * a full-width row (span = column count) gets only the edge spacing.
 */
class SceneGridItemDecoration(private val context: Context, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val manager = parent.layoutManager as? GridLayoutManager
        if (position == RecyclerView.NO_POSITION || manager == null) {
            outRect.set(space, 0, space, space)
            return
        }
        val spanCount = manager.spanCount
        val lookup = manager.spanSizeLookup
        val spanSize = lookup.getSpanSize(position)
        val column = lookup.getSpanIndex(position, spanCount)
        if (spanSize >= spanCount) {
            outRect.set(space, 0, space, space)
            return
        }
        // Equal gaps: each card gives up a share of the inner spacing on both sides.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        outRect.bottom = space
    }
}
