/*
 * RecyclerView adapter base: createBinding supplies each row's ViewBinding, and bindItem receives
 * the row's binding with its list item. An optional item-click listener reports the bound
 * position. The list reference is held as given, and setData swaps it and requests a full refresh.
 */
package com.solvivik.smart.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.listener.OnItemClick;

import java.util.List;

/**
 * RecyclerView Adapter 基类，统一 Binding 化 ViewHolder 并抽象数据适配
 */
public abstract class BaseAdapter<V extends ViewBinding, T> extends RecyclerView.Adapter<BaseViewHolder<V>> {

    public List<T> data;
    public Context context;
    public OnItemClick itemClickListener;

    /**
     * 注入数据源
     */
    public BaseAdapter(List<T> models) {
        data = models;
    }

    /**
     * 由子类创建 ViewBinding 并返回 ViewHolder
     */
    @NonNull
    @Override
    public BaseViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // createBinding receives only the parent's context, not the parent itself.
        V binding = createBinding(parent.getContext());
        return new BaseViewHolder<>(binding.getRoot(),binding);
    }

    @NonNull
    public abstract V createBinding(Context context);

    /**
     * 绑定数据到 ViewHolder，同时注册点击事件
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<V> holder, int position) {
        if (itemClickListener != null) {
            // Reports the position captured when this row was bound. The listener is checked again
            // at click time, so setting it to null later silences the clicks.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(v, position);
            });
        }
        V binding = holder.getBinding();
        // The context is cached from the most recently bound row; getString returns "" until a row
        // has been bound.
        context = binding.getRoot().getContext();
        bindItem(binding, data.get(position));

    }

    public abstract void bindItem(V binding, T model);

    public T getItem(int position) {
        // Returns null instead of throwing when data is null or the position is at or past the
        // end.
        if (data == null || data.size() <= position) return null;
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until setData provides one.
        return data == null ? 0 : data.size();
    }

    public void setData(List<T> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClick listener) {
        itemClickListener = listener;
    }

    public String getString(@StringRes int resId) {
        if (context == null) return "";
        return context.getString(resId);
    }

}
