// Stand-in for the smart-home cloud SDK (com.calverex): the buttons on one side of a swipe menu
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    public final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
