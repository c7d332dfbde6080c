package com.calverex.smart.scene.home.optimize.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal spacing of a [spanCount]-column grid: [spacing] px between cells, and around the grid when
 * [includeEdge]. A cell spanning the whole row keeps only the row spacing.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val lookup = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup
        val column = lookup?.getSpanIndex(position, spanCount) ?: (position % spanCount)
        val spanSize = lookup?.getSpanSize(position) ?: 1
        if (spanSize >= spanCount) {
            outRect.top = spacing
            return
        }
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            outRect.top = spacing
        }
    }
}
