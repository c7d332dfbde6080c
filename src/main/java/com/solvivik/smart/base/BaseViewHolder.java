/*
 * RecyclerView view holder that keeps the view binding created for its item view, so adapters
 * reach child views through getBinding instead of lookups.
 */
package com.solvivik.smart.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 通用的ViewHolder
 */
public class BaseViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {

    public T binding;

    public BaseViewHolder(@NonNull View view, T binding) {
        super(view);
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }

    public void setBinding(T binding) {
        this.binding = binding;
    }
}
