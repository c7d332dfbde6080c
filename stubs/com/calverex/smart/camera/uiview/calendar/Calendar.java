// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the month calendar view of the playback day picker
package com.calverex.smart.camera.uiview.calendar;

import android.content.Context;
import android.widget.LinearLayout;

public class Calendar extends LinearLayout {
    public interface OnChooseListener {
        void onSingleChoose(int year, int month, int day, boolean fromUser, int vibrate, int roundWidth);
    }

    public Calendar(Context context) {
        super(context);
    }

    /** Inflated from a layout. */
    public Calendar(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
