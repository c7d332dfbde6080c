/*
 * Activity base for paged single-layout lists: the subclass supplies a BaseAdapter, a RecyclerView
 * and an optional SwipeRefreshLayout, and this class sets them up and merges each fetched page
 * into the adapter. initRecyclerView, usually called through initLayout, creates the adapter that
 * initLoadMore and bindData need, while initRefreshLayout looks up its own layout. Pulling down
 * runs handleRefresh and then onRefresh, the footer runs onLoadMore, and the subclass hands
 * results to bindData or setData.
 */
package com.solvivik.smart.page;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.view.SpacesItemDecoration;
import com.solvivik.tuya.R;

import java.util.Collection;

public abstract class BaseRecyclerView<T extends ViewBinding, M extends BaseViewModel, V> extends BaseActivity<T, M> {

    public BaseAdapter<V> adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * bindData checks it to choose replace or append and advances it after each bind;
     * handleRefresh resets it.
     */
    public PageInfo pageInfo = new PageInfo();

    private void setupRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
    }

    public abstract BaseAdapter<V> createAdapter();

    public abstract RecyclerView getRecyclerView();         // 获取 RecyclerView

    public abstract SwipeRefreshLayout getRefreshLayout(); // 获取刷新布局

    public int getEmptyLayoutId() {
        return R.layout.empty_data_view;
    }

    /**
     * Looks up the layout itself, so it may run before or after initRecyclerView; with no layout
     * it does nothing.
     */
    public void initRefreshLayout() {
        refreshLayout = getRefreshLayout();
        if (refreshLayout == null) return;
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this::handleRefresh);
    }

    public void initRecyclerView(int direction, int layoutType) {
        recyclerView = getRecyclerView();
        refreshLayout = getRefreshLayout();
        if (recyclerView == null) return;
        setupRecyclerView(); // 统一配置

        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // Layout type 1 is a linear list; anything else is a two-column grid with
        // SpacesItemDecoration(14, 15). Both use the given direction.
        if (layoutType == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, direction, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2, direction, false));
            recyclerView.addItemDecoration(new SpacesItemDecoration(14, 15));
        }

        adapter = createAdapter();
        if (adapter != null) adapter.setAnimationEnable(false);
        adapter.setHasStableIds(true); // 启用ID稳定策略
        recyclerView.setAdapter(adapter);
    }

    public void initLayout(int layoutType) {
        initRecyclerView(LinearLayoutManager.VERTICAL, layoutType);
    }

    /**
     * Returns without effect until initRecyclerView has set the adapter.
     */
    public void initLoadMore() {
        if (adapter != null) adapter.getLoadMoreModule().setEnableLoadMore(true);
        if (adapter != null) adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }

    public void bindData(@NonNull Collection<? extends V> data, boolean isShowNoMore) {
        if (this.adapter == null) return;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        // The first page replaces the list through setList and later ones append. Null data
        // appends nothing and ends in loadMoreComplete.
        if (!pageInfo.isFirstPage()) {
            if (data != null) adapter.addData(data);
        } else {
            BaseAdapter<V> baseAdapter = adapter;
            baseAdapter.setList(data);
        }
        // Ten items is the threshold: 9 items ends paging through loadMoreEnd(!isShowNoMore),
        // which is loadMoreEnd(true) from setData, and isShowNoMore true also installs a
        // SimpleLoadMoreView. A page of 10 or more calls loadMoreComplete.
        if (data != null && data.size() < 10) {
            adapter.getLoadMoreModule().loadMoreEnd(!isShowNoMore); // 标记没有更多数据
            if (isShowNoMore) adapter.getLoadMoreModule().setLoadMoreView(new SimpleLoadMoreView());
        } else {
            adapter.getLoadMoreModule().loadMoreComplete(); // 允许继续加载更多
        }

        // Moves on even after an empty page.
        pageInfo.nextPage();               // 页码递增
        adapter.notifyDataSetChanged();
        adapter.setEmptyView(getEmptyLayoutId());
    }

    public void setData(@NonNull Collection<? extends V> data) {
        bindData(data, false);
    }

    public abstract void onLoadMore();


    /**
     * Hides the spinner and disables load-more first, so the footer cannot fetch while pageInfo is
     * reset; bindData re-enables it.
     */
    public void handleRefresh() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (adapter != null) adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageInfo.resetPage();
        onRefresh();
    }

    public abstract void onRefresh();

}
