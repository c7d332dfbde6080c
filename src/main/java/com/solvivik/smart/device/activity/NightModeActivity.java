/*
 * Lets the user pick a start and an end time for night mode and shows both as HH:mm. Each time row
 * launches SelectTimeActivity for a result, passing the current hour and minute, under request
 * code 100 for the start and 101 for the end. onActivityResult stores the returned values in the
 * matching pair of fields and redraws that row's text. The fields begin at 0, so the first picker
 * opens at 00:00.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityNightModeBinding;
import com.solvivik.smart.device.viewmodel.NightModeViewModel;

import java.util.Locale;

public class NightModeActivity extends BaseActivity<ActivityNightModeBinding, NightModeViewModel> {

    public int startHour;

    public int startMinute;

    public int endHour;

    public int endMinute;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.night_mode);
    }

    @Override
    public void init() {
        binding.startLayout.setOnClickListener(v -> {
            // The "hour" and "minute" keys must match what SelectTimeActivity reads from and
            // writes back to its intent.
            startActivityForResult(new Intent(this, SelectTimeActivity.class)
                    .putExtra("hour", startHour)
                    .putExtra("minute", startMinute), 100);
        });
        binding.endLayout.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, SelectTimeActivity.class)
                    .putExtra("hour", endHour)
                    .putExtra("minute", endMinute), 101);
        });
    }

    @Override
    public ActivityNightModeBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityNightModeBinding.inflate(layoutInflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, which returns no RESULT_OK or no data, leaves the stored time and
        // the text unchanged.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // A missing extra falls back to 0.
                startHour = data.getIntExtra("hour", 0);
                startMinute = data.getIntExtra("minute", 0);
                binding.startText.setText(formatTime(startHour, startMinute));
            } else if (requestCode == 101) {
                endHour = data.getIntExtra("hour", 0);
                endMinute = data.getIntExtra("minute", 0);
                binding.endText.setText(formatTime(endHour, endMinute));
            }
        }
    }

    /**
     * Zero-pads each part to two digits with the default locale; for example hour 7 and minute 5
     * give "07:05", and 23, 30 gives "23:30".
     */
    public final String formatTime(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d", hour) + ":" + String.format(Locale.getDefault(), "%02d", minute);
    }
}
