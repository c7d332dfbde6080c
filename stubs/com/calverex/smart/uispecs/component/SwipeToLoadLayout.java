// Stand-in for the vendor UI kit's pull-to-refresh container (com.calverex.smart.uispecs): a frame that
// asks its content whether it can still scroll and calls the refresh listener when refreshed
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    /** Whether the content can scroll further in a direction (negative = up). */
    public interface OnChildScrollCallback {
        boolean canChildScroll(int direction);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnChildScrollCallback childScrollCallback;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private int refreshCompleteDelayDuration;
    private android.view.View targetView;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeChildScroll(OnChildScrollCallback callback) {
        this.childScrollCallback = callback;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Starting a refresh calls the refresh listener. */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        this.refreshCompleteDelayDuration = duration;
    }

    /** The content view whose scroll position decides whether a pull starts a refresh. */
    private int refreshFinalDragOffset;

    /** How far (px) the pull may go when refreshing. */
    public void setRefreshFinalDragOffset(int offset) {
        refreshFinalDragOffset = offset;
    }

    public void setTargetView(android.view.View view) {
        this.targetView = view;
    }

    public android.view.View getTargetView() {
        return targetView;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return childScrollCallback != null ? childScrollCallback.canChildScroll(direction) : super.canScrollVertically(direction);
    }
}
