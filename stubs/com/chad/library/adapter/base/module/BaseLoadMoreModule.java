// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base): RecyclerView adapters over a list.
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/** Paging: when the load-more row at the end is bound, the listener is asked for the next page. */
public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean endGone;
    private LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;
    private BaseLoadMoreView loadMoreView = new SimpleLoadMoreView();

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        setEnableLoadMore(true);
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreView();
        enableLoadMore = enable;
        if (had != hasLoadMoreView()) adapter.notifyDataSetChanged();
    }

    public LoadMoreStatus getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public BaseLoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public boolean hasLoadMoreView() {
        if (loadMoreListener == null || !enableLoadMore) return false;
        if (loadMoreStatus == LoadMoreStatus.End && endGone) return false;
        return !adapter.getData().isEmpty();
    }

    /** Called when the load-more row is bound. */
    public void autoLoadMore() {
        if (loadMoreStatus != LoadMoreStatus.Complete || loadMoreListener == null) return;
        loadMoreStatus = LoadMoreStatus.Loading;
        loadMoreListener.onLoadMore();
    }

    public void loadMoreComplete() {
        loadMoreStatus = LoadMoreStatus.Complete;
        adapter.notifyDataSetChanged();
    }

    public void loadMoreEnd(boolean gone) {
        endGone = gone;
        loadMoreStatus = LoadMoreStatus.End;
        adapter.notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreFail() {
        loadMoreStatus = LoadMoreStatus.Fail;
        adapter.notifyDataSetChanged();
    }
}
