/*
 * A pass-through base for the section adapter that the page fragments share. Its two bind methods
 * do nothing, so subclasses override them to fill item and header rows. Implementing
 * LoadMoreModule is what lets the fragments call getLoadMoreModule() on it.
 */
package com.solvivik.smart.page;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BaseSectionAdapter<V extends SectionEntity> extends BaseSectionQuickAdapter<V,BaseViewHolder> implements LoadMoreModule {
    /**
     * The layout ids go straight to the library: the first inflates item rows, the second inflates
     * header rows.
     */
    public BaseSectionAdapter(int layoutResId, int sectionHeadResId, List<V> data) {
        super(layoutResId,sectionHeadResId,data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, V baseSectionEntity) {
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull V item) {
    }
}
