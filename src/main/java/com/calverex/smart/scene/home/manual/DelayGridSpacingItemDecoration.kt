/*
 * Sets the gaps around items in a GridLayoutManager list. Items that span the full row get fixed
 * top and bottom space, and the other items get spacing divided by their column.
 */
package com.calverex.smart.scene.home.manual

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType

class DelayGridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val lastSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without a GridLayoutManager, no offsets are set at all.
        val layoutManager = parent.layoutManager as GridLayoutManager?
        if (layoutManager != null) {
            val position = parent.getChildAdapterPosition(view) // item position
            val childCount = layoutManager.itemCount
            when (layoutManager.spanSizeLookup.getSpanSize(position)) {
                // A full-row item gets a themed top margin and a 10dp bottom margin, and its left
                // and right offsets are not set.
                spanCount -> {
                    outRect.top = ThingThemeUtil.dp2px(
                        MicroContext.getApplication(),
                        ThingTheme.getDimen(DimenType.P4)
                    )
                    outRect.bottom = UIUtil.dp2px(MicroContext.getApplication(), 10f)
                }
                else -> {
                    // The span index is the item's column, which the formulas below use to divide
                    // the spacing.
                    val column = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount) // item column
                    if (includeEdge) {
                        // Each column's right part plus the next column's left part adds up to
                        // spacing. With spanCount 3 and spacing 30, columns get left/right 30/10,
                        // 20/20 and 10/30, so every gap and both outer edges are 30.
                        outRect.left = spacing - column * spacing / spanCount
                        outRect.right = (column + 1) * spacing / spanCount
                        outRect.top = spacing
                        outRect.bottom = spacing
                    } else {
                        // Outer edges get no space here: with spanCount 3 and spacing 30, columns
                        // get 0/20, 10/10 and 20/0, so the inner gaps stay 30.
                        outRect.left = column * spacing / spanCount
                        outRect.right = spacing - (column + 1) * spacing / spanCount
                        outRect.top = spacing
                    }
                }
            }
        }
    }

}
