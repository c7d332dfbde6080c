/*
 * Lets the user pick an offset around sunrise or sunset on a wheel with positions 0 to 32. The
 * wheel starts at the host activity's slider index, and formatSunTime labels each position.
 * Position 16 is the event itself; positions above it count 5-minute steps and then whole hours
 * after the event, and positions below mirror them before it. Save passes the picked position to
 * the listener and leaves the popup open; Cancel dismisses it.
 */
package com.solvivik.smart.scene.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.calverex.smart.scene.model.condition.WeatherData;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.widget.ThingPicker;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;

public class SunTimerDialog extends BottomPopupView {

    /**
     * Read only for its slider index, which becomes the picker's starting position.
     */
    public MiffyWeatherDetailActivity weatherActivity;
    public WeatherData weatherData;
    /**
     * Selects the entry in weatherData's enum data; that entry is cast to WeatherEnumData to read
     * its subtype.
     */
    public int index;
    public OnSelectListener selectListener;

    public SunTimerDialog(MiffyWeatherDetailActivity activity, WeatherData data, int index) {
        super(activity);
        this.weatherActivity = activity;
        this.weatherData = data;
        this.index = index;
    }

    /**
     * 格式化日出日落时间显示
     * - 几点钟日出/日落（0时）
     * - 日出/日落后xx分钟（1～11）
     * - 日出/日落后x小时（12～16）
     * - 日出/日落前xx分钟（-1～-11）
     * - 日出/日落前x小时（-12～-16）
     */
    private String formatSunTime(Context context, Integer value, String weatherType) {
        if (value == null) {
            return "";
        }
        
        boolean isSunrise = "sunrise".equals(weatherType);
        // Shifts the wheel so that position 16 becomes 0; positions 0 to 32 map to -16 to 16.
        int adjustedValue = value - 16;
        
        // 0 => 几点钟日出/日落
        if (adjustedValue == 0) {
            return context.getString(isSunrise ?
                    R.string.scene_sunrise_time :
                    R.string.scene_sunset_time);
        }
        
        // （1～11）=> x分钟后日出/日落
        if (adjustedValue >= 1 && adjustedValue <= 11) {
            // Position 19 gives an adjusted value of 3, which is 15 minutes after.
            int minutes = adjustedValue * 5;
            return String.format(context.getString(isSunrise ?
                    R.string.scene_sunrise_after_minutes :
                    R.string.scene_sunset_after_minutes), minutes);
        }
        
        // （12～16）=> x小时后日出/日落
        if (adjustedValue > 11) {
            // Values 12 to 16 become 1 to 5 hours; position 30 gives 14, which is 3 hours after.
            int hours = adjustedValue - 11;
            return String.format(context.getString(isSunrise ?
                    R.string.scene_sunrise_after_hours :
                    R.string.scene_sunset_after_hours), hours);
        }
        
        // （-1～-11）=> x分钟前日出/日落
        if (adjustedValue >= -11) {
            // Position 10 gives -6, which is 30 minutes before.
            int minutes = Math.abs(adjustedValue) * 5;
            return String.format(context.getString(isSunrise ?
                    R.string.scene_sunrise_before_minutes :
                    R.string.scene_sunset_before_minutes), minutes);
        }
        
        // （-12～-16）=> x小时前日出/日落
        int hours = Math.abs(adjustedValue) - 11;
        // Reached for adjusted values of -12 or less; position 2 gives -14, which is 3 hours
        // before.
        return String.format(context.getString(isSunrise ?
                R.string.scene_sunrise_before_hours :
                R.string.scene_sunset_before_hours), hours);
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();

        ThingPicker picker = findViewById(R.id.picker_sun_timer);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSave = findViewById(R.id.tv_save);
        // 格式化最小到最大的文本，根据日出或日落类型显示不同文本
        String weatherType = !TextUtils.isEmpty(((WeatherEnumData) weatherData.getEnumData().get(index)).getWeatherSubType()) ?
                ((WeatherEnumData) weatherData.getEnumData().get(index)).getWeatherSubType() : "sunrise";
        // An empty subtype falls back to "sunrise". Any subtype other than "sunrise" selects the
        // sunset strings in formatSunTime.
        picker.setFormatter(value -> formatSunTime(getContext(), value, weatherType));
        picker.setMaxValue(32);
        // The starting value comes straight from the activity's slider index and is not checked
        // against the 0 to 32 range here.
        picker.setValue(weatherActivity.getSliderIndex());
        picker.setMinValue(0);
        picker.setShowItemCount(5);
        picker.setWrapSelectorWheel(false);

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // Save only notifies; it does not dismiss, so closing after a save is left to the listener
        // or to Cancel.
        tvSave.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onSelect(picker.getValue());
            }
        });

        // Gives all four corners the same popupInfo.borderRadius on the light popup colour.
        getPopupImplView()
                .setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color._xpopup_light_color),
                        popupInfo.borderRadius, popupInfo.borderRadius, popupInfo.borderRadius,
                        popupInfo.borderRadius));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.sun_timer_dialog_fragment;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int selectIndex);
    }
}
