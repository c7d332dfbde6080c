/*
 * Minimal RecyclerView view holder that exposes its item view through getContentView, for adapters
 * that work without view bindings.
 */
package com.solvivik.smart.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CustomBaseViewHolder extends RecyclerView.ViewHolder {
    public final View contentView;
    public CustomBaseViewHolder(@NonNull View itemView) {
        super(itemView);
        contentView = itemView;
    }

    public View getContentView() {
        return contentView;
    }
}
