/*
 * Shows voice tips in a swipe-to-refresh list. Tips are loaded through the view model at start, on
 * pull-down, and whenever onDataChanged is notified. Each LiveData delivery stops the refresh
 * spinner and replaces the adapter's list.
 */
package com.solvivik.smart.home.activity;

import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.adapter.VoiceTipAdapter;
import com.solvivik.smart.home.databinding.ActivityVoiceServiceListBinding;
import com.solvivik.smart.home.viewmodel.VoiceTipViewModel;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/home/VoiceServiceListActivity")
public class VoiceServiceListActivity extends BaseActivity<ActivityVoiceServiceListBinding, VoiceTipViewModel> implements OnDataChangeObserver {

    public final VoiceTipAdapter adapter = new VoiceTipAdapter();

    @Override
    public void onDataChanged() {
        viewModel.loadVoiceTips();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.voice_name);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        setStatusBarBackground(R.color.white);
        //顶部工具栏背景色
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        binding.recyclerView.setAdapter(adapter);
        // Loading starts before observing. LiveData gives its latest value to the observer once
        // attached, so an early result is not lost.
        viewModel.loadVoiceTips();
        viewModel.getVoiceTips().observe(this, datas -> {
            // The spinner is stopped on every delivery, including the first load, which no swipe
            // started.
            binding.swipeRefresh.setRefreshing(false);
            adapter.setList(datas);
        });
        binding.swipeRefresh.setOnRefreshListener(() -> viewModel.loadVoiceTips());
    }

    @Override
    public ActivityVoiceServiceListBinding inflateBinding(LayoutInflater inflater) {
        return ActivityVoiceServiceListBinding.inflate(inflater);
    }
}
