/*
 * Sets per-item spacing for a RecyclerView that must use a GridLayoutManager, because the cast
 * throws otherwise. For a vertical grid, items in the first row get top spacing, every item gets
 * bottom spacing, and full-span items get the whole horizontal spacing on both sides. Other items
 * split it by column so the outer edges and the gaps between columns all come out equal. A
 * horizontal grid mirrors this, swapping rows for columns and left/right for top/bottom.
 */
package com.solvivik.smart.page;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyDividerItem extends RecyclerView.ItemDecoration {
    public int horizontalSpacing;
    public int verticalSpacing;
    //传入水平间距和垂直间距
    public MyDividerItem(int horizontalSpacing,int verticalSpacing){
        this.horizontalSpacing=horizontalSpacing;
        this.verticalSpacing=verticalSpacing;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, RecyclerView.State sate) {
        GridLayoutManager layouManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams)view.getLayoutParams();
        int childPosition = parent.getChildAdapterPosition(view);
        int spanCount = layouManager.getSpanCount();
        // In a vertical grid, rows are span groups; group 0 is the first row.
        if (layouManager.getOrientation()== GridLayoutManager.VERTICAL){
            // 只有第一行设置 top 间距
            if (layouManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, spanCount) == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
            if(layoutParams.getSpanSize() == spanCount){
                // A row-wide item takes the full spacing on both the left and the right.
                outRect.left = outRect.right = horizontalSpacing;
            } else {
                // left = 间距 * (spanCount - index) / spanCount
                outRect.left = (int) ((spanCount - layoutParams.getSpanIndex()) / (float) spanCount * horizontalSpacing);
                // right = 间距 * (spanCount + 1) / spanCount - left
                outRect.right = (int) ((float) horizontalSpacing * (spanCount + 1) / spanCount - outRect.left);
            }
        } else {
            // 只有第一列设置 left 间距
            if (layouManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, spanCount) == 0) {
                outRect.left = horizontalSpacing;
            }
            // In a horizontal grid, span groups are columns; only the first column gets left
            // spacing.
            outRect.right = horizontalSpacing;
            if (layoutParams.getSpanSize() == spanCount) {
                outRect.top = outRect.bottom = verticalSpacing;
            } else {
                // Same split as the vertical case. With spanCount 2 and spacing 15, span 0 gets
                // top 15 and bottom 7, and span 1 gets top 7 and bottom 15.
                outRect.top = (int) ((spanCount - layoutParams.getSpanIndex()) / (float) spanCount * verticalSpacing);

                // The bottom uses float division and truncates to int, so an odd spacing can lose
                // one pixel between spans.
                outRect.bottom = (int) ((float) verticalSpacing * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }
}
