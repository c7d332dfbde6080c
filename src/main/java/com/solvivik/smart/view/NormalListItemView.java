/*
 * Wraps a vertical RecyclerView backed by a NormalItemAdapter inside a LinearLayout. Callers set
 * items, the check mode and a click listener on this view, and it forwards them to the adapter.
 * Every constructor builds the list and an adapter with no data, so the adapter exists before any
 * other method is called.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solvivik.smart.base.BaseItemBean;
import com.solvivik.smart.view.adapter.NormalItemAdapter;

import java.util.List;

public class NormalListItemView extends LinearLayout {


	public RecyclerView recyclerView;
	public NormalItemAdapter adapter ;
	public OnItemClickListener itemClickListener;


	public NormalListItemView(Context context) {
		super(context);
		initRecyclerView();
	}

	public NormalListItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initRecyclerView();
	}

	public NormalListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initRecyclerView();
	}

	public final void initRecyclerView(){
		recyclerView = new RecyclerView(getContext());
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		recyclerView.setLayoutParams(layoutParams);
		// Starts with no data; items arrive through setData.
		adapter = new NormalItemAdapter(null);
		recyclerView.setAdapter(adapter);
		addView(recyclerView);
	}

	public void notifyDataChanged(){
		adapter.notifyDataSetChanged();
	}

	public <T extends BaseItemBean> void setData(List<T> menuList) {
		// The adapter is created during construction, so the list is normally replaced through
		// setList; a new adapter is made only if the field was set to null.
		if (adapter != null) {
			adapter.setList(menuList);
		} else {
			adapter = new NormalItemAdapter(menuList);
			recyclerView.setAdapter(adapter);
		}
	}

	public void setHasCheck(boolean hasCheck) {
		adapter.setSubtitleMode(hasCheck);
	}

	/**
	 * Only the inner list's nested scrolling changes; the layout's own flag stays as it was
	 * because super is not called.
	 */
	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		recyclerView.setNestedScrollingEnabled(enabled);
	}

	/**
	 * The listener is kept in a field and also set on the current adapter; an adapter made later
	 * in setData does not receive it.
	 */
	public void setOnItemClickListener(OnItemClickListener listener){
		itemClickListener = listener;
		adapter.setOnItemClickListener(listener);
	}
}
