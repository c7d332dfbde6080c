/*
 * Time-zone picker. The view model fetches the zone list into LiveData, and the observer pushes
 * each new list into TimeZoneListAdapter. Typing in the search box filters that full list into the
 * view model's reusable getTimeZones list and shows the result. Tapping a row sends its zone id to
 * updateTimeZone, and a true update result notifies TuyaApiManager and closes the screen.
 */
package com.solvivik.smart.user.accout.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityTimeZoneBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.accout.adapter.TimeZoneListAdapter;
import com.solvivik.smart.user.accout.viewmodel.TimeZoneViewModel;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.List;

/**
 * 时区选择页面.
 */
public class TimeZoneActivity extends BaseActivity<ActivityTimeZoneBinding, TimeZoneViewModel>
        implements TextWatcher {
    /**
     * Created in init from the LiveData's value at that moment, which may still be null before
     * fetchTimeZones delivers a list.
     */
    public TimeZoneListAdapter adapter;

    @Override
    public ActivityTimeZoneBinding inflateBinding(LayoutInflater inflater) {
        return ActivityTimeZoneBinding.inflate(inflater);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.time_zone);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        setStatusBarBackground(R.color.white);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        adapter = new TimeZoneListAdapter(viewModel.getTimeZoneListLiveData().getValue());
        binding.recyclerView.setAdapter(adapter);
        binding.timeZoneTop.etSearch.addTextChangedListener(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // getData returns the list currently shown, so after filtering the position indexes
            // the filtered list, not the full one.
            TimeZoneBean item = (TimeZoneBean) adapter.getData().get(position);
            if (item == null) return;
            viewModel.updateTimeZone(item.getTimezoneId());
        });
        viewModel.fetchTimeZones();
        viewModel.getTimeZoneListLiveData().observe(this, ts -> {
            adapter.setList(ts);
            adapter.notifyDataSetChanged();
        });

        viewModel.getUpdateResult().observe(this, isSuccess -> {
            if (isSuccess) {
                TuyaApiManager.getInstance().changeDataSuccess();
                finish();
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The filter list is emptied on every keystroke and rebuilt from the full LiveData list,
        // so results never build up across edits.
        viewModel.getTimeZones().clear();
        List<TimeZoneBean> timeZoneList = viewModel.getTimeZoneListLiveData().getValue();
        if (timeZoneList == null) return;
        if (TextUtils.isEmpty(s)) {
            adapter.setList(timeZoneList);
        } else {
            for (int i = 0; i < timeZoneList.size(); i++) {
                String timeZoneId = timeZoneList.get(i).getTimezoneId();
                String display = timeZoneList.get(i).getDisplay();
                // Matches the part after the first slash, ignoring case. Asia/Shanghai becomes
                // shanghai, so typing Shang matches it. An id without a slash is compared whole,
                // because indexOf gives -1 and the substring then starts at 0.
                String timeZoon = timeZoneId.substring(timeZoneId.indexOf("/") + 1).toLowerCase();
                // The display text is compared with case counted and is skipped when null.
                if (timeZoon.contains(s.toString().toLowerCase()) || (display != null && display.contains(s))) {
                    viewModel.getTimeZones().add(timeZoneList.get(i));
                }
            }
            adapter.setList(viewModel.getTimeZones());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
