/*
 * A bottom popup that shows a title and a grid of strings and reports the tapped one. The
 * constructor only stores the title, the items and an optional listener. initPopupContent later
 * finds the views in pop_grid_list, fills them and attaches the click handler. Any tap on a cell
 * dismisses the popup.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.smart.view.adapter.GridPopListAdapter;
import com.solvivik.tuya.R;

import java.util.List;

public class CustomGridPopList extends BottomPopupView {
    public RecyclerView recyclerView;
    public TextView titleView;
    public String title;
    public List<String> items;
    public OnSelectListener listener;
    public CustomGridPopList(@NonNull Context context, String title, List<String> items, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_grid_list;
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns per row, so 10 items lay out as rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        // The adapter gets the same list reference the caller passed in, and
        // adapter.getItem(position) supplies the text sent to onSelect.
        GridPopListAdapter adapter = new GridPopListAdapter(items);
        recyclerView.setAdapter(adapter);

        // Reports the tapped position and the adapter's item for it. dismiss() runs whether or not
        // a listener was supplied.
        adapter.setOnItemClickListener((adapter1, view, position) ->
        {
            if(listener != null){
                listener.onSelect(position,adapter.getItem(position));
            }
            dismiss();
        });
    }
}
