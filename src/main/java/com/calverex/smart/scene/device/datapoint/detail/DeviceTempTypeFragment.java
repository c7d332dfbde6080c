package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.android.AndroidEntryPoint;

/** The temperature condition of a device data point (nothing in this project hosts it). */
@AndroidEntryPoint
public class DeviceTempTypeFragment extends Hilt_DeviceTempTypeFragment {
}
