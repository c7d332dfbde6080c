/*
 * Fills each item_add_product_list row with a product category's name and icon; the icon is loaded
 * from the category's URL into the row's logo view through the shared ImageLoader instance, and
 * the base adapter calls convert once for each visible row.
 */
package com.solvivik.module.connect.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.connect.R;
import com.solvivik.smart.bean.ProductCategory;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class VoiceProductAdapter extends BaseQuickAdapter<ProductCategory, BaseViewHolder> {
    public VoiceProductAdapter() {
        super(R.layout.item_add_product_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ProductCategory category) {
        holder.setText(R.id.tvName, category.getCategoryName());
        ImageLoader.getInstance().bindImageUrl(category.getCategoryIcon(), holder.getView(R.id.ivLogo));
    }
}
