// Stand-in for the camera utils library (com.calverex.smart.camera.utils): tells of the phone turning (1 portrait, 2 landscape)
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener {
    public interface OnChangedListener {
        void onChanged(int currentOrientation);
    }

    private final OnChangedListener listener;
    private int last = 1;

    public OrientationListener(Context context, OnChangedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) return;
        int now = (orientation > 45 && orientation < 135) || (orientation > 225 && orientation < 315) ? 2 : 1;
        if (now != last) {
            last = now;
            if (listener != null) listener.onChanged(now);
        }
    }
}
