/*
 * Shows each string in the adapter's list in the tvName view of its own item_search_recent_list
 * row, with the text set exactly as given.
 */
package com.solvivik.smart.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.shop.R;

import org.jetbrains.annotations.NotNull;

public class SearchRecentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchRecentAdapter() {
        super(R.layout.item_search_recent_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tvName, item);
    }
}
