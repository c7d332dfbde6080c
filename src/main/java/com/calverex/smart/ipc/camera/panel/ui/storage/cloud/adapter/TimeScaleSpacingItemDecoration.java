/*
 * Adds spacing around each RecyclerView item, on left and right when horizontal and on top and
 * bottom otherwise. The first item gets the full spacing on its leading edge, and the last item
 * gets it on its trailing edge. Every edge between two items gets half the spacing from each side,
 * so inner gaps add up to roughly one spacing.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 时间刻度间距
 * Time scale spacing
 */
public class TimeScaleSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean isHorizontal;

    public TimeScaleSpacingItemDecoration(int spacing, boolean isHorizontal) {
        this.spacing = spacing;
        this.isHorizontal = isHorizontal;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //获取当前Item的位置
        int position = parent.getChildAdapterPosition(view);
        //总共有多少个Item
        int itemCount = state.getItemCount();

        // Example with spacing 10: the first item gets 10 and 5, middle items get 5 and 5, and the
        // last gets 5 and 10, so each gap between neighbours is 10. With spacing 9, integer
        // division makes inner gaps 4+4=8. A single item takes the position 0 branch, so its
        // trailing edge gets only half. A view whose adapter position is NO_POSITION (-1) falls
        // into the middle case.
        if(isHorizontal) {
            //如果是第 1 个，设置左边距
            if (position == 0) {
                outRect.left = spacing;
                outRect.right = spacing/2;
            } else if (position == itemCount - 1) {//如果是最后一个
                //就设置右边距
                outRect.left = spacing/2;
                outRect.right = spacing;
            }else {
                //设置中间的距离
                outRect.left = spacing/2;
                outRect.right = spacing/2;
            }
        }else {
            //如果是第 1 个，设置上边距
            if (position == 0) {
                outRect.top = spacing;
                outRect.bottom = spacing/2;
            } else if (position == itemCount - 1) {//如果是最后一个
                //就设置下边距
                outRect.top = spacing/2;
                outRect.bottom = spacing;
            }else {
                //设置中间的距离
                outRect.top = spacing/2;
                outRect.bottom = spacing/2;
            }
        }

    }
}
