// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base): RecyclerView adapters over a list.
package com.chad.library.adapter.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Header rows (isHeader) use the section layout and convertHeader; the others use convert. */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, VH extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, VH> {

    public BaseSectionQuickAdapter(int sectionHeadResId, @Nullable List<T> data) {
        super(data);
        addItemType(SectionEntity.HEADER_TYPE, sectionHeadResId);
    }

    public BaseSectionQuickAdapter(int sectionHeadResId, int layoutResId, @Nullable List<T> data) {
        this(sectionHeadResId, data);
        setNormalLayout(layoutResId);
    }

    protected void setNormalLayout(int layoutResId) {
        addItemType(SectionEntity.NORMAL_TYPE, layoutResId);
    }

    protected abstract void convertHeader(@NonNull VH helper, @NonNull T item);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() == SectionEntity.HEADER_TYPE) {
            convertHeader(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
