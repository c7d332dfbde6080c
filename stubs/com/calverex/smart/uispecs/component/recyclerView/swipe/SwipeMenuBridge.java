// Stand-in for the smart-home cloud SDK (com.calverex): the menu button that was tapped (direction -1 is
// the right menu, 1 the left) and its row
package com.calverex.smart.uispecs.component.recyclerView.swipe;

public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView list;
    private final int direction, adapterPosition, position;

    SwipeMenuBridge(SwipeMenuRecyclerView list, int direction, int adapterPosition, int position) {
        this.list = list;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getDirection() { return direction; }

    public int getAdapterPosition() { return adapterPosition; }

    public int getPosition() { return position; }

    public void closeMenu() { list.openRow = -1; }
}
