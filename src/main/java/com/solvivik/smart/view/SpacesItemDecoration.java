/*
 * Adds spacing around the items of a RecyclerView that uses a GridLayoutManager. The constructor
 * converts the dp spacing to pixels once, and getItemOffsets then sets each item's four offsets.
 * Along the scroll axis, only the first span group gets a leading gap and every item gets a
 * trailing gap. Across the spans, the spacing is split so every column or row gets the same total
 * inset.
 */
package com.solvivik.smart.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvivik.smart.utils.DpUtils;

/**
 * @description 分割线
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 横向间隔
     */
    public int horizontalSpacing;
    /**
     * 竖直间隔
     */
    public int verticalSpacing;

    public SpacesItemDecoration(int horizontalDp, int verticalDp) {
        int horizontalPx = DpUtils.dpToPx(horizontalDp);
        int verticalPx = DpUtils.dpToPx(verticalDp);
        this.horizontalSpacing = horizontalPx;
        this.verticalSpacing = verticalPx;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts throw ClassCastException unless the grid's layout manager and the child's
        // params are GridLayoutManager types.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        final int viewAdapterPosition = parent.getChildAdapterPosition(view);
        int totalSpanSize = layoutManager.getSpanCount();
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            int groupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(viewAdapterPosition, totalSpanSize);
            // Only the first row (group 0) gets a top gap; later rows rely on the previous row's
            // bottom gap, so adjacent rows are separated once.
            if (groupIndex != 0) {
            } else {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;

            // An item spanning every column gets the full spacing on both sides.
            if (params.getSpanSize() == totalSpanSize) {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            } else {
                // With N spans, left = h*(N-index)/N and right = h*(N+1)/N - left, so every item's
                // insets sum to the same amount and the columns stay equal width. For N=2, h=10:
                // index 0 gives 10/5 and index 1 gives 5/10, which leaves 10 px at each edge and
                // 5+5 between.
                int leftSpanSize = totalSpanSize - params.getSpanIndex();
                outRect.left = (int) (horizontalSpacing* ((float) leftSpanSize / totalSpanSize));
                outRect.right = (int) ((float) horizontalSpacing * (totalSpanSize + 1) / totalSpanSize - outRect.left);
            }
        } else {
            // Mirrors the vertical branch with axes swapped: the first column gets the leading
            // left gap, and top/bottom are split across spans.
            int groupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(viewAdapterPosition, totalSpanSize);
            if (groupIndex != 0) {
            } else {
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;

            if (params.getSpanSize() == totalSpanSize) {
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            } else {
                int leftSpanSize = totalSpanSize - params.getSpanIndex();
                outRect.top = (int) (verticalSpacing* ((float) leftSpanSize / totalSpanSize));
                outRect.bottom = (int) ((float) verticalSpacing * (totalSpanSize + 1) / totalSpanSize - outRect.top);
            }
        }
    }
}
