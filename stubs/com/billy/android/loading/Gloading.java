// Stand-in for the Gloading library (com.billy.android.loading): shows loading/failed/empty views over a wrapped view.
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Gloading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static volatile Gloading defaultGloading;
    private static boolean debug;
    private final Adapter adapter;

    /** Builds the view shown for a status; convertView is the one built before for it, or null. */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private Gloading(Adapter adapter) {
        this.adapter = adapter;
    }

    public static void debug(boolean show) {
        debug = show;
    }

    public static Gloading from(Adapter adapter) {
        return new Gloading(adapter);
    }

    public static void initDefault(Adapter adapter) {
        defaultGloading = new Gloading(adapter);
    }

    public static Gloading getDefault() {
        return defaultGloading;
    }

    /** Status views go over the activity's content. */
    public Holder wrap(Activity activity) {
        return new Holder(adapter, activity, (ViewGroup) activity.findViewById(android.R.id.content));
    }

    /** Puts the view into a new frame at its place in its parent; status views go over it. */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) wrapper.setLayoutParams(params);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(wrapper, index);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(adapter, view.getContext(), wrapper);
    }

    public static class Holder {
        private final Adapter adapter;
        private final Context context;
        private final ViewGroup wrapper;
        private final SparseArray<View> statusViews = new SparseArray<>();
        private Runnable retryTask;
        private Object data;
        private int curStatus;

        Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public Holder withData(Object data) {
            this.data = data;
            return this;
        }

        public void showLoading() { showLoadingStatus(STATUS_LOADING); }
        public void showLoadSuccess() { showLoadingStatus(STATUS_LOAD_SUCCESS); }
        public void showLoadFailed() { showLoadingStatus(STATUS_LOAD_FAILED); }
        public void showEmpty() { showLoadingStatus(STATUS_EMPTY_DATA); }

        /** Shows the adapter's view for the status on top and hides the other status views. */
        public void showLoadingStatus(int status) {
            if (curStatus == status || adapter == null || wrapper == null) return;
            curStatus = status;
            View view = adapter.getView(this, statusViews.get(status), status);
            if (view == null) {
                if (debug) Log.e("Gloading", "no view for status " + status);
                return;
            }
            for (int i = 0; i < statusViews.size(); i++) {
                if (statusViews.valueAt(i) != view) statusViews.valueAt(i).setVisibility(View.GONE);
            }
            if (view.getParent() == null) wrapper.addView(view);
            statusViews.put(status, view);
            if (status != STATUS_LOAD_SUCCESS) view.setVisibility(View.VISIBLE);
            view.bringToFront();
        }

        public Context getContext() { return context; }
        public Runnable getRetryTask() { return retryTask; }
        public Object getData() { return data; }
        public ViewGroup getWrapper() { return wrapper; }
    }
}
