// Stand-in for the smart-home cloud SDK (com.calverex): fills the left and right swipe menus of a view type
package com.calverex.smart.uispecs.component.recyclerView.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
