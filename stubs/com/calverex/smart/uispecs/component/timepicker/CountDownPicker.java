// Stand-in for the smart-home cloud SDK (com.calverex): hour, minute and second wheels (ids np_hour,
// np_minute, np_second) for a countdown in seconds
package com.calverex.smart.uispecs.component.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calverex.smart.uispecs.component.NumberPicker;

public class CountDownPicker extends LinearLayout {
    public interface Formatter {
        String format(String value);
    }

    private final NumberPicker hour, minute, second;
    private int timeType, minValue, maxValue;
    private Formatter formatter;

    public CountDownPicker(Context context) {
        this(context, null);
    }

    public CountDownPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        hour = wheel("np_hour", 23);
        minute = wheel("np_minute", 59);
        second = wheel("np_second", 59);
    }

    private NumberPicker wheel(String idName, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setId(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
        picker.setMinValue(0);
        picker.setMaxValue(max);
        addView(picker);
        return picker;
    }

    /** 0 shows hours, minutes and seconds; 1 hides the seconds wheel. */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
        second.setVisibility(timeType == 0 ? VISIBLE : GONE);
    }

    public void setFormatter(Formatter formatter) { this.formatter = formatter; }

    public Formatter getFormatter() { return formatter; }

    public void setMinValue(int seconds) { minValue = seconds; }

    public void setMaxValue(int seconds) {
        maxValue = seconds;
        hour.setMaxValue(Math.max(0, Math.min(23, seconds / 3600)));
    }

    /** Shows the value (seconds) on the three wheels. */
    public void setCurrentValue(int seconds) {
        int value = Math.max(minValue, maxValue > 0 ? Math.min(maxValue, seconds) : seconds);
        hour.setValue(value / 3600);
        minute.setValue(value % 3600 / 60);
        second.setValue(value % 60);
    }
}
