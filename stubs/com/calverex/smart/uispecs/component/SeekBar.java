// Stand-in for the smart-home cloud SDK (com.calverex): value slider with min, max and step; progress
// type 0 shows the value, 1 a percentage; the unit may be shown converted to a target unit
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class SeekBar extends android.widget.SeekBar {
    public interface OnProgressChangeListener {
        void onStartTrackingTouch(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private int min, max = 100, step = 1, progressType, scale, indicatorTextColor, thumbColor, thumbBorderColor, trackColor;
    private boolean indicatorPopupEnabled = true;
    private String unit, targetUnit;
    private OnProgressChangeListener listener;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int position, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(SeekBar.this, getValue(), fromUser);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(SeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(SeekBar.this);
            }
        });
    }

    /** The value at the current position: min + position * step. */
    public int getValue() {
        return min + super.getProgress() * step;
    }

    private void updateRange() {
        super.setMax(Math.max(0, (max - min) / Math.max(step, 1)));
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) { this.listener = listener; }

    public void setMin(int min) { this.min = min; updateRange(); }

    public void setMax(int max) { this.max = max; updateRange(); }

    public void setStep(int step) { this.step = Math.max(step, 1); updateRange(); }

    /** Moves to the value (clamped to the range); listeners hear of it as not from the user. */
    public void setProgress(int value, boolean animate) {
        super.setProgress((Math.max(min, Math.min(max, value)) - min) / step);
    }

    public void setProgressType(int progressType) { this.progressType = progressType; }

    public int getProgressType() { return progressType; }

    public void setScale(int scale) { this.scale = scale; }

    public void setUnit(String unit) { this.unit = unit; }

    public String getUnit() { return unit; }

    public void setTargetUnit(String targetUnit) { this.targetUnit = targetUnit; }

    public String getTargetUnit() { return targetUnit; }

    public void setIndicatorPopupEnabled(boolean enabled) { indicatorPopupEnabled = enabled; }

    public void setIndicatorTextColor(int color) { indicatorTextColor = color; }

    public void setThumbColor(int color, int borderColor) { thumbColor = color; thumbBorderColor = borderColor; }

    public void setTrackColor(int color) { trackColor = color; }

    private int scrubberColor, rippleColor;

    public void setScrubberColor(int color) { scrubberColor = color; }

    public void setRippleColor(int color) { rippleColor = color; }
}
