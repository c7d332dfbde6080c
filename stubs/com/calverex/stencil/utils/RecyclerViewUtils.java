// Stand-in for the smart-home UI kit (com.calverex.stencil): the kit's common list set-up
package com.calverex.stencil.utils;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {
    /** Fixed-size list without change animations. */
    public static void initRecycler(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
    }
}
