/*
 * Spaces the cells of a RecyclerView laid out by a GridLayoutManager mSpace apart while keeping
 * the grid's outer left and right edges flush. Items that fill a whole row get only vertical
 * spacing. Items that share a row also get side insets sized from their span position, so the
 * columns stay equal in width.
 */
package com.calverex.smart.scene.recommend.optimize

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

class DiscoverGridItemDecoration(private val mContext: Context, private val mSpace: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only a GridLayoutManager is accepted here; any other layout manager makes this cast
        // throw.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val position = parent.getChildAdapterPosition(view)
        val count = layoutManager.itemCount
        val spanCount = layoutManager.spanCount
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
        L.d(TAG, "position: $position, inline spanIndex: $spanIndex, occupied spanSize: $spanSize, spanCount: $spanCount. itemCount: $count, mSpace: $mSpace")
        val halfSpace = mSpace / 2
        if (spanSize == spanCount) {
            // 单列
            outRect.top = if (position != 0) halfSpace else 0
            // Adjacent full-width items each add halfSpace, which makes a gap of mSpace between
            // them, and the last item gets a full mSpace below it.
            outRect.bottom = if (position != count - 1) halfSpace else mSpace
            L.d(TAG, "one column, pos: $position, top: ${outRect.top}, bottom: ${outRect.bottom}")
        } else {
            val columnCount = spanCount / layoutManager.spanSizeLookup.getSpanSize(0)
            val lineCount = spanCount / layoutManager.spanSizeLookup.getSpanSize(count - 1)
            val lastLineFirstItemIndex = layoutManager.spanSizeLookup.getSpanIndex(count - 1, spanCount)
            // Row length is taken from the span size of item 0, so positions before columnCount
            // form the first row and get no top offset.
            outRect.top = if (position >= columnCount) halfSpace else 0
            // With count 5, spanCount 2 and spanSize 1, lineCount is 2 and the last item sits at
            // span index 0, so position 4 gets mSpace below while position 3 (span index 1) keeps
            // halfSpace.
            outRect.bottom = if (position >= count - lineCount && spanIndex >= 0 && spanIndex <= lastLineFirstItemIndex) mSpace else halfSpace
            // The first column gets no left inset and the last column no right inset, so outer
            // edges stay flush.
            // Each item gives up the same total width, so columns stay equal in size.
            val columnGap = halfSpace * 2
            // With spanCount 3, spanSize 1 and columnGap 20, span 0 gets right 14, span 1 gets
            // left 6 and right 7, and span 2 gets left 13, so each item gives up 13 or 14 pixels.
            val insetLeft = spanIndex * columnGap / spanCount
            val insetRight = columnGap - (spanIndex + spanSize) * columnGap / spanCount
            if (spanIndex == 0){
                outRect.right = insetRight
                L.d(TAG, "multi column, first spanIndex, pos: $position, top: ${outRect.top}, bottom: ${outRect.bottom}, right: ${outRect.right}")
            } else if (spanIndex + spanSize >= spanCount){
                outRect.left = insetLeft
                L.d(TAG, "multi column, last spanIndex, pos: $position, top: ${outRect.top}, bottom: ${outRect.bottom}, left: ${outRect.left}")
            } else {
                outRect.left = insetLeft
                outRect.right = insetRight
                L.d(TAG, "multi column, inner spanIndex, pos: $position, top: ${outRect.top}, bottom: ${outRect.bottom}, left: ${outRect.left}, right: ${outRect.right}")
            }
        }
    }

    companion object {
        const val TAG = "SceneGridItemDecoration"
    }
}
