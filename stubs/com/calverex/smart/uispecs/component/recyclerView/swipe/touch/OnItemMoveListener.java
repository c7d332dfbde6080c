// Stand-in for the smart-home cloud SDK (com.calverex): drag-to-reorder callbacks of a swipe list
package com.calverex.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemMoveListener {
    boolean onItemMove(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target);

    void onItemDismiss(RecyclerView.ViewHolder holder);
}
