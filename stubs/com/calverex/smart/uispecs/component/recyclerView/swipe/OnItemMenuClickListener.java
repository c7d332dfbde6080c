// Stand-in for the smart-home cloud SDK (com.calverex): a tap on a swipe menu button
package com.calverex.smart.uispecs.component.recyclerView.swipe;

public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
