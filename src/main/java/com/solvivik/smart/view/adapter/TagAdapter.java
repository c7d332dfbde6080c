/*
 * Supplies tag views from an internal list to an AdapterView-style container. replaceItems and
 * addItems change the list and call notifyDataSetChanged. getView inflates a fresh tag_item for
 * each call and sets its text only when the item is a String. isPositionSelected reports which
 * tags start selected.
 */
package com.solvivik.smart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivik.smart.view.tag.OnInitSelectedPosition;
import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示标签的适配器，封装了BaseAdapter提供了一些基本的操作
 */
public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    public final Context context;
    // 存放标签文本
    public final List<T> items;

    public TagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * 用于初始化的时候返回被选中的positions，如果position在tag中被选中，这返回true
     */
    @Override
    public boolean isPositionSelected(int position) {
        // 偶数位置选中，奇数位置不选中
        return position % 2 == 0;
    }

    /**
     * 替换所有数据
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        // Clearing first and then delegating means observers are notified once, with the new
        // contents.
        addItems(items);
    }

    /**
     * 添加多个标签最终的文本显示
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items are added or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 加载标签布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView tvTag = inflate.findViewById(R.id.tv_tag);

        // 显示文本
        T t = items.get(position);
        // Items that are not Strings keep the layout's default text.
        if (t instanceof String) {
            tvTag.setText((String)t);
        }
        return inflate;
    }
}
