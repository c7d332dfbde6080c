// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base): RecyclerView adapters over a list.
package com.chad.library.adapter.base.module;

/** An adapter that implements this gets a BaseLoadMoreModule. */
public interface LoadMoreModule {
}
