/*
 * Shows each string in the list as an image URL, loaded into the iv_image view of an item_pop_grid
 * row through the shared ImageLoader instance.
 */
package com.solvivik.smart.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.tuya.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GridPopListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridPopListAdapter(List<String> data) {
        super(R.layout.item_pop_grid, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        ImageLoader.getInstance().bindImageUrl(item, imageView);
    }

}
