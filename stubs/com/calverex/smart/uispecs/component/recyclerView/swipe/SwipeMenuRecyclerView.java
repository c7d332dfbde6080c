// Stand-in for the smart-home cloud SDK (com.calverex): list whose rows open side menus (made by the menu
// creator) and that can reorder rows by long-press drag
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator creator;
    private OnItemMenuClickListener menuClickListener;
    private OnItemMoveListener moveListener;
    private boolean longPressDragEnabled;
    int openRow = -1;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView list, @NonNull ViewHolder holder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return longPressDragEnabled;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView list, @NonNull ViewHolder holder, @NonNull ViewHolder target) {
                return moveListener != null && moveListener.onItemMove(holder, target);
            }

            @Override
            public void onSwiped(@NonNull ViewHolder holder, int direction) {
                if (moveListener != null) moveListener.onItemDismiss(holder);
            }
        }).attachToRecyclerView(this);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) { this.creator = creator; }

    public void setSwipeMenuItemClickListener(OnItemMenuClickListener listener) { menuClickListener = listener; }

    public void setOnItemMoveListener(OnItemMoveListener listener) { moveListener = listener; }

    public boolean isLongPressDragEnabled() { return longPressDragEnabled; }

    public void setLongPressDragEnabled(boolean enabled) { longPressDragEnabled = enabled; }

    /** The menus of a row, as the creator makes them: [left, right]. */
    public SwipeMenu[] createMenus(int adapterPosition) {
        SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
        if (creator != null && getAdapter() != null) creator.onCreateMenu(left, right, getAdapter().getItemViewType(adapterPosition));
        return new SwipeMenu[]{left, right};
    }

    /** Opens a row's menu on the given side (-1 right, 1 left) and taps its button at menuPosition. */
    public void clickMenu(int adapterPosition, int direction, int menuPosition) {
        SwipeMenu[] menus = createMenus(adapterPosition);
        if ((direction < 0 ? menus[1] : menus[0]).items.size() <= menuPosition) return;
        openRow = adapterPosition;
        if (menuClickListener != null) menuClickListener.onItemClick(new SwipeMenuBridge(this, direction, adapterPosition, menuPosition));
    }
}
