/*
 * Adds grid gaps so that every column keeps the same content width, with a full gap at the outer
 * edges, the top row and the bottom of every item.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // 当前位置
        int column = position % spanCount;  // 列位置，0-based

        // 设置左右平均分配的间距
        outRect.left = space - column * space / spanCount;
        // For example, with space 20 and 2 columns, column 0 gets left 20 and right 10, and column
        // 1 gets left 10 and right 20, so the inner gap sums to 20.
        outRect.right = (column + 1) * space / spanCount;

        // 第一行才设置顶部间距
        if (position < spanCount) {
            outRect.top = space;
        }

        outRect.bottom = space;
    }
}
