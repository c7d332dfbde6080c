/*
 * Offers four durations as a single-choice list and returns the chosen label to the caller. Each
 * row's visible flag marks the current choice, starting on the first row, and selectedIndex tracks
 * it. On back, the label is sent as the time extra with RESULT_OK, which InteractiveModeActivity
 * then shows.
 */
package com.solvivik.smart.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseItemBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityDurationSelectBinding;

import java.util.ArrayList;
import java.util.List;

public class DurationSelectActivity extends BaseActivity<ActivityDurationSelectBinding, BaseViewModel> {

    public String[] timeOptions;
    public int selectedIndex;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.duration_setting);
    }

    @Override
    public void init() {
        List<BaseItemBean> beans = new ArrayList<>();

        // Each label joins a number with a localized unit, so the returned value is display text,
        // such as 15 followed by the seconds unit.
        timeOptions = new String[]{
                "15" + getString(R.string.scene_time_unit_second),
                "30" + getString(R.string.scene_time_unit_second),
                "1" + getString(R.string.min),
                "3" + getString(R.string.min)
        };
        for (int i = 0; i < timeOptions.length; i++) {
            BaseItemBean itemBean = new BaseItemBean();
            // Only index 3, the last option, is enabled, and every row is checked.
            itemBean.setEnabled(i == 3);
            itemBean.setTitle(timeOptions[i]);
            itemBean.setChecked(true);
            // Row 0 starts as the choice, which matches selectedIndex's default of 0.
            itemBean.setVisible(i == 0);
            beans.add(itemBean);
        }
        binding.listItem.setHasCheck(true);
        binding.listItem.setData(beans);

        binding.listItem.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < beans.size(); i++) {
                // Exactly one row stays visible: clicking position 2 clears rows 0, 1 and 3 and
                // marks the one-minute row.
                beans.get(i).setVisible(position == i);
            }
            selectedIndex = position;
            binding.listItem.notifyDataChanged();
        });
    }

    @Override
    public void onBack(View v) {
        Intent intent = new Intent();
        // The result carries the label text rather than the index.
        intent.putExtra("time", timeOptions[selectedIndex]);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public ActivityDurationSelectBinding inflateBinding(LayoutInflater inflater) {
        return ActivityDurationSelectBinding.inflate(inflater);
    }
}
