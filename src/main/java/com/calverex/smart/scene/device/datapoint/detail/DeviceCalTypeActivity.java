package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.android.AndroidEntryPoint;

/** The page of a calculated-value device condition (nothing in this project opens it). */
@AndroidEntryPoint
public class DeviceCalTypeActivity extends Hilt_DeviceCalTypeActivity {
}
