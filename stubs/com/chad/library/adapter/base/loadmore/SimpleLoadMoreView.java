// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base): RecyclerView adapters over a list.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A text row: loading, failed (tap to retry) or no more data. */
public class SimpleLoadMoreView extends BaseLoadMoreView {
    @Override
    public View getRootView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void convert(View view, int position, LoadMoreStatus loadMoreStatus) {
        TextView textView = (TextView) view;
        textView.setText(loadMoreStatus == LoadMoreStatus.Loading ? "Loading..."
                : loadMoreStatus == LoadMoreStatus.Fail ? "Load failed, tap to retry"
                : loadMoreStatus == LoadMoreStatus.End ? "No more data" : "");
    }
}
