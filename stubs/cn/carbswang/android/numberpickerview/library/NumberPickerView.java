// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library): a picker over
// displayed values indexed from minValue; shows the current content, a tap moves one row on and
// reports the change.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberPickerView extends TextView {
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] displayed = new String[0];
    private int min, max, value;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setContentTextTypeface(Typeface typeface) { setTypeface(typeface); }

    public void setOnValueChangedListener(OnValueChangeListener listener) { this.listener = listener; }

    /** New values keep minValue; maxValue follows their count and the value stays in range. */
    public void refreshByNewDisplayedValues(String[] values) {
        displayed = values;
        max = min + values.length - 1;
        value = Math.max(min, Math.min(value, max));
        setText(getContentByCurrValue());
    }

    public void setMinValue(int minValue) { min = minValue; }

    public void setMaxValue(int maxValue) { max = maxValue; }

    public int getValue() { return value; }

    /** Sets the value as code does: no listener call. */
    public void setValue(int newValue) {
        value = newValue;
        setText(getContentByCurrValue());
    }

    /** A tap stands for a scroll by one row: the next value (wrapping) and the listener is told. */
    @Override
    public boolean performClick() {
        int old = value;
        setValue(value < max ? value + 1 : min);
        if (listener != null) listener.onValueChange(this, old, value);
        return super.performClick();
    }

    public String getContentByCurrValue() {
        int i = value - min;
        return i >= 0 && i < displayed.length ? displayed[i] : null;
    }
}
