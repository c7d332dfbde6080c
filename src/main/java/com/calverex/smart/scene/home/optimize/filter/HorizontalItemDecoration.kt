package com.calverex.smart.scene.home.optimize.filter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.UIUtil

/** Spacing of a horizontal chip row: 8 dp between chips, none before the first. */
class HorizontalItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = UIUtil.dp2px(context, 8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space
        }
    }
}
