// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base): RecyclerView adapters over a list.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

/** The row at the end of a paged list; shows the load-more status. */
public abstract class BaseLoadMoreView {
    public abstract View getRootView(ViewGroup parent);

    public abstract void convert(View view, int position, LoadMoreStatus loadMoreStatus);
}
