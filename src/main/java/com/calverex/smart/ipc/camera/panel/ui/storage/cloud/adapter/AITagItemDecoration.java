package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * One pixel-line gap between AI tag rows, none after the last.
 */
public class AITagItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public AITagItemDecoration(Context context) {
        gap = DensityUtil.dip2px(1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        outRect.bottom = adapter != null && position < adapter.getItemCount() - 1 ? gap : 0;
    }
}
