/*
 * Shows a row of time-scale choices and keeps one of them selected, tracked by its
 * ThingTimelineUnitMode value rather than by position. Binding styles each row from the shared
 * state: a row counts as selected when its value is the same object as the selection, and it is
 * dimmed to half opacity when disabled. A click on an enabled row, while clicks are allowed, moves
 * the selection and tells the listener. The public setters change the selection or enabled state
 * from code without calling the listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.Iterator;
import java.util.List;

public class TimeScaleAdapter extends RecyclerView.Adapter<TimeScaleAdapter.ViewHolder> {
    // 数据源
    private final List<TimeScaleItem> mItems;


    /**
     * Null until something is selected, so no row starts out selected.
     */
    private ThingTimelineUnitMode mCurrentSelectedValue = null;
    private final OnItemClickListener mListener;
    private boolean itemClickable = true;

    public interface OnItemClickListener {
        void onItemClick(ThingTimelineUnitMode value);
    }

    public static class TimeScaleItem {
        public final ThingTimelineUnitMode value;
        public String display;
        public boolean enabled = true;

        public TimeScaleItem(ThingTimelineUnitMode value, String display) {
            this.value = value;
            this.display = display;
        }

        public String getDisplayText() {
            return display;
        }
    }

    /**
     * The adapter reads the caller's list directly rather than a copy.
     */
    public TimeScaleAdapter(List<TimeScaleItem> items, OnItemClickListener listener) {
        this.mItems = items;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.camera_storage_time_scale_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Ignores out-of-range indexes; otherwise it redraws both the previously selected row and the
     * new one, so only the new one shows as selected.
     */
    private void setSelectedIndexInternal(int index) {
        if (index >= 0 && index < mItems.size()) {
            int oldPos = getSelectedIndex();
            mCurrentSelectedValue = mItems.get(index).value;
            notifyItemChanged(oldPos);
            notifyItemChanged(index);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TimeScaleItem item = mItems.get(position);

        // 设置显示文本
        holder.textView.setText(item.getDisplayText());

        // 设置选中状态
        boolean isSelected = item.value == mCurrentSelectedValue;
        holder.textView.setSelected(isSelected);

        // 设置启用状态
        holder.textView.setEnabled(item.enabled);
        holder.itemView.setEnabled(item.enabled);

        // 设置透明度
        holder.itemView.setAlpha(item.enabled ? 1.0f : 0.5f);

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if (itemClickable && item.enabled) {
                setSelectedIndexInternal(position);
                if (mListener != null) {
                    mListener.onItemClick(item.value);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Linear search by reference equality; returns -1 when nothing is selected or when the
     * selected value is not in the list.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).value == mCurrentSelectedValue) {
                return i;
            }
        }
        return -1;
    }

    public ThingTimelineUnitMode getSelectedValue() {
        return mCurrentSelectedValue;
    }

    public void scrollToSelected(RecyclerView recyclerView) {
        int index = getSelectedIndex();
        // With no selection, the view is left where it is.
        if (index >= 0) {
            recyclerView.scrollToPosition(index);
        }
    }

    // ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_storage_time_scale);
        }
    }


    /**
     * Selects the first enabled row, or leaves the selection unchanged when every row is disabled
     * or the list is empty.
     */
    public void selectFirstEnabledItem() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).enabled) {
                setSelectedIndexInternal(i);
                return;
            }
        }
    }

    public void setAllItemsEnabled(boolean enabled) {
        Iterator<TimeScaleItem> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            iterator.next().enabled = enabled;
        }
        // Every row's look can change, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    /**
     * An unknown value leaves the current selection unchanged, and the listener is not called.
     */
    public void setSelectedValue(ThingTimelineUnitMode value) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).value == value) {
                setSelectedIndexInternal(i);
                return;
            }
        }
    }
}
