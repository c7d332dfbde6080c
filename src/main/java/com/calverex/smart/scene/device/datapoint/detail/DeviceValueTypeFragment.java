package com.calverex.smart.scene.device.datapoint.detail;

import android.view.MotionEvent;
import android.view.View;

import dagger.hilt.android.AndroidEntryPoint;

/** The value condition of a device data point (nothing in this project hosts it); it uses no touches of its host. */
@AndroidEntryPoint
public class DeviceValueTypeFragment extends Hilt_DeviceValueTypeFragment implements DeviceValueTypeFragmentBridge {
    @Override
    public boolean dispatchTouchFromActivity(MotionEvent event, View view) {
        return false;
    }
}
