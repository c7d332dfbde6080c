/*
 * Shows a list of address strings, one row per entry, by writing each string into the tvName view
 * of an item_search_address row; the constructor accepts a null list, as its annotation allows.
 */
package com.solvivik.smart.homemanager.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.homemanager.R;

import java.util.List;

public class AddressSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AddressSearchAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_address, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String address) {
        holder.setText(R.id.tvName, address);

    }
}
