/*
 * A bottom popup that lists strings in a RecyclerView, with an optional title row and an optional
 * bottom text row. initPopupContent fills the title and bottom text, or hides each one together
 * with its divider when its string is empty. Tapping a list row reports the position and string to
 * the OnSelectListener and closes the popup.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.tuya.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BottomListPop extends BottomPopupView {
    public List<String> items;
    public String bottomText;
    public String title;
    public OnSelectListener listener;

    public BottomListPop(@NonNull Context context, String bottomText, List<String> items, String title, OnSelectListener listener) {
        super(context);
        this.items = items;
        this.bottomText = bottomText;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        // The layout must provide tvTitle, line, tv1, line1 and recyclerView, because
        // initPopupContent looks each of them up and uses it without a null check.
        return R.layout.pop_bottom_list;
    }

    /**
     * This is an inner, non-static class, so its constructor can hand the outer items list to
     * BaseQuickAdapter as the initial data.
     */
    public class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public ListAdapter() {
            super(R.layout.item_list_pop, items);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, String item) {
            holder.setText(R.id.tvName, item);
        }

    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        TextView tvTitle = findViewById(R.id.tvTitle);
        // TextUtils.isEmpty treats null and "" alike, so a null title also hides the header and
        // its divider.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.line).setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        TextView tv1 = findViewById(R.id.tv1);
        if (TextUtils.isEmpty(bottomText)) {
            tv1.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
        } else {
            tv1.setText(bottomText);
            tv1.setOnClickListener(v -> {
            });

        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ListAdapter adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
        // Loads items into the adapter after the adapter has been attached to the RecyclerView.
        adapter.setList(items);
        // Reports the tapped position and its item only when listener is set. dismiss is called in
        // either case.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                listener.onSelect(position, adapter.getItem(position));
            }
            dismiss();
        });

    }
}
