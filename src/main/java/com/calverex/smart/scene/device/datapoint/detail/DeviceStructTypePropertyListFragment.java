package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.android.AndroidEntryPoint;

/** The property list of a struct-type data point (nothing in this project hosts it). */
@AndroidEntryPoint
public class DeviceStructTypePropertyListFragment extends Hilt_DeviceStructTypePropertyListFragment {
}
