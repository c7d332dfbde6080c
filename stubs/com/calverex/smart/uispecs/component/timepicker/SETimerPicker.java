// Stand-in for the smart-home cloud SDK (com.calverex): picks a start and an end time of day ("HH:mm")
package com.calverex.smart.uispecs.component.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

public class SETimerPicker extends LinearLayout {
    private final TimePicker start, end;
    private OnTimePickerChangeListener listener;

    public SETimerPicker(Context context) {
        this(context, null);
    }

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        start = new TimePicker(context);
        end = new TimePicker(context);
        addView(start);
        addView(end);
        TimePicker.OnTimeChangedListener changed = (view, hour, minute) -> {
            if (listener != null) listener.onChange(text(start), text(end));
        };
        start.setOnTimeChangedListener(changed);
        end.setOnTimeChangedListener(changed);
    }

    private static String text(TimePicker picker) {
        return String.format("%02d:%02d", picker.getHour(), picker.getMinute());
    }

    private static void set(TimePicker picker, String time) {
        String[] parts = time.split(":");
        picker.setHour(Integer.parseInt(parts[0]));
        picker.setMinute(Integer.parseInt(parts[1]));
    }

    /** The first argument asks for 12-hour mode (both callers pass "not 24-hour time"). */
    public void setStartEndTime(boolean is12Hour, String startTime, String endTime) {
        start.setIs24HourView(!is12Hour);
        end.setIs24HourView(!is12Hour);
        set(start, startTime);
        set(end, endTime);
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }
}
