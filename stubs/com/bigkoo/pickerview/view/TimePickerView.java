// Stand-in for Android-PickerView (com.bigkoo.pickerview): a date picker without wheels; the date
// starts at the builder's date, setDate moves it (kept within the range) and returnData confirms
// it to the listener as the submit button does.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static TimePickerView shown;
    private final OnTimeSelectListener listener;
    private final Calendar date, start, end;
    private boolean showing;

    public TimePickerView(OnTimeSelectListener listener, Calendar date, Calendar start, Calendar end) {
        this.listener = listener;
        this.date = (Calendar) date.clone();
        this.start = start;
        this.end = end;
    }

    /** The picker shown last, as the user would see it on screen. */
    public static TimePickerView getShown() { return shown; }

    public void show() { showing = true; shown = this; }
    public boolean isShowing() { return showing; }
    public void dismiss() { showing = false; }

    public void setDate(Calendar date) {
        Calendar d = date;
        if (start != null && d.before(start)) d = start;
        if (end != null && d.after(end)) d = end;
        this.date.setTimeInMillis(d.getTimeInMillis());
    }

    public void returnData() {
        if (listener != null) listener.onTimeSelect(date.getTime(), null);
        dismiss();
    }
}
