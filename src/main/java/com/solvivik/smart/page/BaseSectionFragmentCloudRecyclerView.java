/*
 * Base fragment for a paged, pull-to-refresh list of CloudRecipeMenuRowsBean items grouped under
 * one header per day. A subclass supplies the views and the adapter, calls initRecyclerView and
 * then enableLoadMore, and passes each fetched page to setData. setData uses pageInfo to decide
 * whether to replace or extend the list, and it regroups everything through buildGroupedList. A
 * refresh resets pageInfo, so the next setData replaces the list. The subclass's onRefresh or
 * onLoadMore performs the fetch.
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

import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.CloudRecipeMenuRowsBean;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.view.SpacesItemDecoration;
import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class BaseSectionFragmentCloudRecyclerView<T extends ViewBinding,M extends BaseViewModel,V extends SectionEntity> extends BaseFragment<T,M> {

    public RecyclerView recyclerView;

    /**
     * Null until initRecyclerView calls createAdapter; setData does nothing while it is null.
     */
    public BaseSectionAdapter<V> adapter;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Page counter shared by refresh, setData and the subclass's requests: handleRefresh resets
     * it, and each setData advances it by one.
     */
    public PageInfo pageInfo = new PageInfo();

    /**
     * Returns true when targetTime, in epoch millis as a decimal string, falls between the start
     * and end of the day of any stored range value. A non-numeric targetTime makes Long.parseLong
     * throw.
     */
    public final boolean isTimeInRanges(List<String> timeRanges, String targetTime) {
        for (String range : timeRanges) {
            if (Long.parseLong(targetTime) >= DateUtils.getStartOfDayMillis(range) && Long.parseLong(targetTime) <= DateUtils.getEndOfDayMillis(range)) {
                return true;
            }
        }
        return false;
    }



    private void configureRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
    }

    /**
     * 初始化RecyclerView
     * @param layoutManagerType 传入 RecyclerView 的方向
     * @param layoutType 传入 1表示线性布局 传入其他值表示网格布局
     */
    public void initRecyclerView(int layoutManagerType,int layoutType){

        recyclerView = getRecyclerView();
        swipeRefreshLayout = getSwipeRefreshLayout();
        // Without a RecyclerView the method stops before creating the adapter, so adapter stays
        // null.
        if (recyclerView == null) return;
        configureRecyclerView();

        //取消变化动画效果
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        if(layoutType == 1) {
            // 设置layoutManager
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), layoutManagerType, false));
        }else{
            // Any value other than 1 gives a two-column grid in the requested orientation.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, layoutManagerType,false));
            //配置 14dp 水平间距和 15dp 垂直间距

            int horizontalSpacingDp = 14;
            int verticalSpacingDp = 15;
            recyclerView.addItemDecoration(new SpacesItemDecoration(horizontalSpacingDp, verticalSpacingDp));
        }

        // 创建adapter
        adapter = createAdapter();
        if(adapter!=null) {
            adapter.setAnimationEnable(false);
        }

        adapter.setHasStableIds(true);
        // The adapter is attached last, after the layout manager and the spacing decoration are in
        // place.
        recyclerView.setAdapter(adapter);

    }




    // 初始化下拉刷新控件
    public void initSwipeRefresh(){
        swipeRefreshLayout = getSwipeRefreshLayout();
        if (swipeRefreshLayout == null) return;

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pulling the list down calls handleRefresh, which in turn calls the subclass's onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this::handleRefresh);
    }

    //用于处理刷新事件
    public void handleRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // Load-more is turned off while the list reloads, so a scroll cannot ask for a next
            // page mid-refresh. setData turns it back on.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        // Setting the page back to 1 makes the next setData replace the list instead of appending
        // to it.
        pageInfo.resetPage();
        onRefresh();
    }

    //加载数据，不切换默认加载状态布局
    public void setNewData(@NonNull Collection<? extends V> newData) {
        setData(newData,false);
    }


    // 用于加载更多或者从头加载数据
    public void setData(@NonNull Collection<? extends V> data,boolean showDefaultPage) {

        // Data that arrives before initRecyclerView is dropped.
        if(adapter == null) return;

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        adapter.getLoadMoreModule().setEnableLoadMore(true);

        // First page: the new rows alone are grouped and replace the list. Later pages: the
        // current list, headers included, goes to buildGroupedList with the new rows, and the
        // rebuilt list replaces it.
        if (pageInfo.isFirstPage()){
            if (data != null) {
                adapter.setList((List<V>) (List) buildGroupedList((List<CloudRecipeMenuRowsBean>) data,null));
            }
        }else {
            List<CloudRecipeMenuRowsBean> oldData = (List<CloudRecipeMenuRowsBean>) adapter.getData();
            List<CloudRecipeMenuRowsBean> oldAndNewData = buildGroupedList((List<CloudRecipeMenuRowsBean>) data, oldData);
            adapter.setList((List<V>) (List) oldAndNewData);
        }


        //判断数据是否已经加载完毕
        if (data != null && data.size() < 10) {
            // A page of fewer than 10 rows counts as the last one. For example, 7 rows ends
            // loading, and passing true asks the library to hide the end view. A full page of 10
            // calls loadMoreComplete instead, so scrolling can request another page.
            adapter.getLoadMoreModule().loadMoreEnd(true);
            //切换显示默认加载状态布局
            if(showDefaultPage) {
                adapter.getLoadMoreModule().setLoadMoreView(new SimpleLoadMoreView());
            }
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // Advanced after every page. After the first page (1 → 2) the next call takes the merge
        // branch.
        pageInfo.nextPage();

        adapter.notifyDataSetChanged();
        // The library shows this layout while the adapter's list is empty.
        adapter.setEmptyView(getEmptyLayoutId()); // 空布局
    }


    /**
     * 初始化纵向的RecyclerView
     * @param layoutType 传入 1表示线性布局 传入其他值表示网格布局
     */
    public void initLinearRecyclerView(int layoutType){
        initRecyclerView(1,layoutType);
    }


    //开启加载更多
    public void enableLoadMore(){
        // 开启
        if (adapter != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        // 设置加载更多触发的事件监听
        if (adapter != null) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
    }


    /** 获取空布局 */
    public int getEmptyLayoutId(){
        return R.layout.empty_data_view;
    }

    /**
     * Merges old and new rows and splits them into days. Each day, newest first, gets one header
     * followed by its rows, and rows within a day keep their order in the merged list. The cost
     * grows with days × rows, because every day rescans every row.
     */
    public List<CloudRecipeMenuRowsBean> buildGroupedList(List<CloudRecipeMenuRowsBean> data, List<CloudRecipeMenuRowsBean> oldData) {
        List<CloudRecipeMenuRowsBean> items = new ArrayList<>();
        // Headers from a previous build are dropped so that each day gets exactly one header after
        // regrouping.
        if (oldData != null && !oldData.isEmpty()) {
            for (CloudRecipeMenuRowsBean s : oldData) {
                if (!s.isHeader()) {  // 跳过原有头信息，因为重新构建group信息
                    items.add(s);
                }
            }
        }
        items.addAll(data);

        List<String> timeRanges = new ArrayList<>();
        List<CloudRecipeMenuRowsBean> groupedItems = new ArrayList<>();
        for (CloudRecipeMenuRowsBean p : items) {
            // Only the first timestamp seen for each day is kept as that day's key.
            if(!isTimeInRanges(timeRanges,String.valueOf(p.getGmtCreate()))){
                timeRanges.add(String.valueOf(p.getGmtCreate()));
            }
        }

        // Keys are sorted as strings and then reversed. For keys with the same number of digits
        // this puts the newest day first; for example, 1700000000000 comes before 1690000000000.
        Collections.sort(timeRanges);
        Collections.reverse(timeRanges);

        for(String p:timeRanges){
            List<CloudRecipeMenuRowsBean> currentGroup = new ArrayList<>();
            for (CloudRecipeMenuRowsBean x : items) {
                if(x.getGmtCreate()>=DateUtils.getStartOfDayMillis(p)&&x.getGmtCreate()<=DateUtils.getEndOfDayMillis(p)) {
                    // currentGroup is used only to spot the first row of a day, so the header is
                    // added just before that row.
                    if (currentGroup.size() == 0) {
                        CloudRecipeMenuRowsBean header = new CloudRecipeMenuRowsBean();
                        header.setHeader(true);
                        // The header text is the formatted date, two spaces, and the weekday name
                        // taken from the row's own timestamp.
                        header.setHeader(DateUtils.formatDate(String.valueOf(x.getGmtCreate())) + "  " + DateUtils.getWeekdayNameOf(getContext(), String.valueOf(x.getGmtCreate())));
                        groupedItems.add(header);
                        currentGroup.add(header);
                    }
                    groupedItems.add(x);
                }
            }
        }
        return groupedItems;
    }



    // 下拉刷新时执行的方法，子类重写
    public abstract void onRefresh();

    // 加载更多时执行的方法，子类重写
    public abstract void onLoadMore();

    // 获取下拉刷新的控件，子类重写
    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    // 获取 RecyclerView 的控件，子类重写
    public abstract RecyclerView getRecyclerView();

    // 创建 adapter，子类重写
    public abstract BaseSectionAdapter<V> createAdapter();

}
