// Stand-in for the smart-home UI kit (com.calverex.smart.uispecs): hears the start and end time ("HH:mm") of a SETimerPicker
package com.calverex.smart.uispecs.component.timepicker;

public interface OnTimePickerChangeListener {
    void onChange(String startTime, String endTime);
}
