package com.iab.omid.library.mmadbridge.devicevolume;

import android.content.Context;
import android.os.Handler;

public class DeviceVolumeObserverFactory {
    public DeviceVolumeObserver create(Handler handler, Context context, VolumeCalculator calculator, VolumeChangeListener listener) {
        return new DeviceVolumeObserver(handler, context, calculator, listener);
    }
}
