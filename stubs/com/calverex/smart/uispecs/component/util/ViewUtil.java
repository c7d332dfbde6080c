// Stand-in for the UI kit (com.calverex.smart.uispecs): a click listener that drops taps within the interval of the last one
package com.calverex.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

public class ViewUtil {
    /** The same with the kit's default interval of 500 ms. */
    public static void preventRepeatedClick(View view, View.OnClickListener listener) {
        preventRepeatedClick(view, 500, listener);
    }

    public static void preventRepeatedClick(View view, long intervalMillis, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (last >= 0 && now - last < intervalMillis) return;
                last = now;
                listener.onClick(v);
            }
        });
    }
}
