/*
 * Lets the user pick an interaction mode and a duration. One row opens the mode description.
 * Another opens DurationSelectActivity for request 100 and shows the label it returns. Two check
 * rows act as a pair of exclusive options. The choices are held only in this screen's views and
 * are not passed to the view model.
 */
package com.solvivik.smart.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityInteractiveModeBinding;

/**
 * 交互模式
 */
public class InteractiveModeActivity extends BaseActivity<ActivityInteractiveModeBinding, BaseViewModel> {
    @Override
    public String getToolbarTitle() {
        return getString(R.string.interactive_mode);
    }

    @Override
    public void init() {
        binding.tipLayout.setOnClickListener(v -> startActivity(new Intent(this, InteractiveModeDesActivity.class)));
        binding.durationLayout.setOnClickListener(v -> startActivityForResult(new Intent(this, DurationSelectActivity.class), 100));
        // Tapping either row unchecks the other, so exactly one of checkBox1 and checkBox2 is
        // checked after any tap.
        binding.durationCheckLayout.setOnClickListener(v -> {
            binding.checkBox1.setChecked(true);
            binding.checkBox2.setChecked(false);
        });
        binding.singleCheckLayout.setOnClickListener(v -> {
            binding.checkBox1.setChecked(false);
            binding.checkBox2.setChecked(true);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: for example, a back press that returns no intent leaves
        // the label unchanged.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 100) {
            String time = data.getStringExtra("time");
            binding.durationText.setText(time);
        }
    }

    @Override
    public ActivityInteractiveModeBinding inflateBinding(LayoutInflater inflater) {
        return ActivityInteractiveModeBinding.inflate(inflater);
    }
}
