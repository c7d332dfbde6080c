/*
 * Multi-type list adapter used by BaseMultiRecyclerView and BaseFragmentMultiRecyclerView. Items
 * report their view type through MultiItemEntity, LoadMoreModule provides the paging footer those
 * classes drive, and subclasses override convert to bind rows.
 */
package com.solvivik.smart.page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BaseMultiAdapter<V extends MultiItemEntity> extends BaseMultiItemQuickAdapter<V, BaseViewHolder> implements LoadMoreModule {
    public BaseMultiAdapter(@Nullable List<V> data) {
        super(data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, V entity) {

    }
}
