// Stand-in for the camera SDK (com.calverex.smart.camera.utils): a click listener that drops repeated taps within 500 ms
package com.calverex.smart.camera.utils;

import android.os.SystemClock;
import android.view.View;

public class RXClickUtils {
    private static final long WINDOW_MS = 500L;

    public static void clickView(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (last >= 0 && now - last < WINDOW_MS) return;
                last = now;
                listener.onClick(v);
            }
        });
    }

    /** A page's handler of debounced taps (a click listener that hands the tap to rxOnClick). */
    public interface IRxCallback extends View.OnClickListener {
        void rxOnClick(View view);

        @Override
        default void onClick(View view) {
            rxOnClick(view);
        }
    }
}
