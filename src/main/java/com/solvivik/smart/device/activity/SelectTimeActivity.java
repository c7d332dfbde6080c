/*
 * Presents an hour picker and a minute picker for choosing a time of day and returns the choice to
 * the caller. The starting values come from the "hour" and "minute" intent extras, defaulting to
 * 0. Pressing the title bar's right-hand save action puts the picker values back into a result
 * intent under the same keys, sets RESULT_OK and closes the screen. Leaving by any other path sets
 * no result.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivitySelectTimeBinding;

import java.util.Locale;

public class SelectTimeActivity extends BaseActivity<ActivitySelectTimeBinding, BaseViewModel> {

    public String[] hourArray = new String[12];

    public String[] minuteArray = new String[59];

    @Override
    public String getToolbarTitle() {
        return getString(R.string.time_setting);
    }

    @Override
    public void init() {
        // The save action lives in the title bar, so onRightClick below is the only path that
        // returns a result.
        titleBar.setRightText(getString(R.string.save));
        setTitleBarVisible(true);
        int hour = getIntent().getIntExtra("hour", 0);
        int minute = getIntent().getIntExtra("minute", 0);
        // The hour range is 0 to 23 (24-hour), and the minute range set below is 0 to 59.
        binding.hourPicker.setMinValue(0);
        binding.hourPicker.setMaxValue(23);
        binding.hourPicker.setValue(hour);
        // Shows each value zero-padded, for example 5 as "05".
        binding.hourPicker.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
        binding.minutePicker.setMaxValue(59);
        binding.minutePicker.setMinValue(0);
        binding.minutePicker.setValue(minute);
        binding.minutePicker.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
    }

    @Override
    public ActivitySelectTimeBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivitySelectTimeBinding.inflate(layoutInflater);
    }

    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent();
        // Reads the picker values at the moment save is pressed, so they always lie within the
        // ranges set in init.
        intent.putExtra("hour", binding.hourPicker.getValue());
        intent.putExtra("minute", binding.minutePicker.getValue());
        setResult(RESULT_OK, intent);
        finish();
    }
}
