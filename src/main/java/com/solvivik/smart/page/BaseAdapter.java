/*
 * Single-layout list adapter used by BaseRecyclerView and BaseFragmentRecyclerView. Implementing
 * LoadMoreModule is what lets those classes call getLoadMoreModule(), and since convert binds
 * nothing here, subclasses override it to fill each row.
 */
package com.solvivik.smart.page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BaseAdapter<V> extends BaseQuickAdapter<V,BaseViewHolder> implements LoadMoreModule {
    public BaseAdapter(int layoutResId, @Nullable List<V> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, V item) {

    }
}
