/*
 * Base fragment for a paged, pull-to-refresh list of RecipeMenuRowsBean items, grouped under day
 * headers by their collect time. The subclass provides the RecyclerView, refresh layout and
 * adapter, calls initRecyclerView and enableLoadMore, and hands each fetched page to setData.
 * setData uses pageInfo to choose between replacing and extending the list, regroups through
 * buildGroupedList, and advances the page. handleRefresh resets the page, so the next result
 * starts the list over.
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
import com.solvivik.smart.bean.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.view.SpacesItemDecoration;
import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class BaseSectionFragmentRecyclerView<T extends ViewBinding,M extends BaseViewModel,V extends SectionEntity> extends BaseFragment<T,M> {

    public RecyclerView recyclerView;

    public BaseSectionAdapter<V> adapter;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Reset by handleRefresh and incremented by every setData, which makes it the switch between
     * the replace and merge paths.
     */
    public PageInfo pageInfo = new PageInfo();

    /**
     * Checks whether targetTime, a millisecond string, lies within the day of any collected range
     * value. Long.parseLong throws if the string is not numeric.
     */
    private  boolean isTimeInRanges(List<String> timeRanges, String targetTime) {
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
        // If the subclass has no RecyclerView yet, nothing is set up and adapter stays null.
        if (recyclerView == null) return;
        configureRecyclerView();

        //取消变化动画效果
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        if(layoutType == 1) {
            // 设置layoutManager
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), layoutManagerType, false));
        }else{
            // Any layoutType other than 1 gives two columns, spaced by the decoration below.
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
        // Setting the adapter comes after the layout manager and decoration, so the first layout
        // uses both.
        recyclerView.setAdapter(adapter);

    }




    // 初始化下拉刷新控件
    public void initSwipeRefresh(){
        swipeRefreshLayout = getSwipeRefreshLayout();
        if (swipeRefreshLayout == null) return;

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // A pull gesture runs handleRefresh, which then calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this::handleRefresh);
    }

    //用于处理刷新事件
    public void handleRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // Load-more is disabled during the reload. setData enables it again once the data is
            // back.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        // Returning to page 1 makes the following setData replace the list instead of appending.
        pageInfo.resetPage();
        onRefresh();
    }

    //加载数据，不切换默认加载状态布局
    public void setNewData(@NonNull Collection<? extends V> newData) {
        setData(newData,false);
    }


    // 用于加载更多或者从头加载数据
    public void setData(@NonNull Collection<? extends V> data,boolean showDefaultPage) {

        // A page delivered before initRecyclerView has created the adapter is ignored.
        if(adapter == null) return;

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        adapter.getLoadMoreModule().setEnableLoadMore(true);

        // On the first page the new rows alone become the list. Later pages regroup the existing
        // list together with the new rows.
        if (pageInfo.isFirstPage()){
            if (data != null) {
                adapter.setList((List<V>) (List) buildGroupedList((List<RecipeMenuRowsBean>) data,null));
            }
        }else {
            // The existing list still holds the headers; buildGroupedList removes them before
            // regrouping.
            List<RecipeMenuRowsBean> oldData = (List<RecipeMenuRowsBean>) adapter.getData();
            List<RecipeMenuRowsBean> oldAndNewData = buildGroupedList((List<RecipeMenuRowsBean>) data, oldData);
            adapter.setList((List<V>) (List) oldAndNewData);
        }


        //判断数据是否已经加载完毕
        if (data != null && data.size() < 10) {
            // Fewer than 10 rows marks the end of the data: 9 rows stops further loads, while 10
            // leaves load-more available through loadMoreComplete.
            adapter.getLoadMoreModule().loadMoreEnd(true);
            //切换显示默认加载状态布局
            if(showDefaultPage) {
                adapter.getLoadMoreModule().setLoadMoreView(new SimpleLoadMoreView());
            }
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // Moves to the next page whether or not loading ended, so a refresh is the only way back
        // to page 1.
        pageInfo.nextPage();

        adapter.notifyDataSetChanged();
        // This layout is displayed whenever the adapter holds no rows.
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
     * Combines earlier rows, minus their headers, with the new rows. It then emits one header per
     * calendar day, newest day first, each followed by that day's rows in merged order. Every day
     * rescans the whole merged list.
     */
    public List<RecipeMenuRowsBean> buildGroupedList(List<RecipeMenuRowsBean> data, List<RecipeMenuRowsBean> oldData) {
        List<RecipeMenuRowsBean> items = new ArrayList<>();
        if (oldData != null && !oldData.isEmpty()) {
            for (RecipeMenuRowsBean s : oldData) {
                if (!s.isHeader()) {  // 跳过原有头信息，因为重新构建group信息
                    items.add(s);
                }
            }
        }
        items.addAll(data);

        List<String> timeRanges = new ArrayList<>();
        List<RecipeMenuRowsBean> groupedItems = new ArrayList<>();
        for (RecipeMenuRowsBean p : items) {
            // A collect time that already falls on a recorded day is skipped, so each day keeps
            // only its first seen value as its key.
            if(!isTimeInRanges(timeRanges,p.getCollectTime())){
                timeRanges.add(p.getCollectTime());
            }
        }

        // String sort then reverse. With equal-length millisecond strings this orders the days
        // newest first.
        Collections.sort(timeRanges);
        Collections.reverse(timeRanges);

        for(String p:timeRanges){
            List<RecipeMenuRowsBean> currentGroup = new ArrayList<>();
            for (RecipeMenuRowsBean x : items) {
                // Both the row's collect time and the day key must be numeric strings, or parsing
                // throws here.
                if(Long.parseLong(x.getCollectTime())>=DateUtils.getStartOfDayMillis(p)&&Long.parseLong(x.getCollectTime())<=DateUtils.getEndOfDayMillis(p)) {
                    // The header goes in only once, just before the first row that matches this
                    // day.
                    if (currentGroup.size() == 0) {
                        RecipeMenuRowsBean header = new RecipeMenuRowsBean();
                        header.setHeader(true);
                        // The header label is the date, two spaces, then the weekday, both taken
                        // from the row's collect time.
                        header.setHeader(DateUtils.formatDate(x.getCollectTime()) + "  " + DateUtils.getWeekdayNameOf(getContext(), x.getCollectTime()));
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
