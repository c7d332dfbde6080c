/*
 * Tracks whether an external output device is attached. HDMI audio plug broadcasts update one
 * static field, and that field is reported only on TV-category devices. The field stays UNKNOWN
 * until registerHdmiReceiver has been called and a plug broadcast arrives.
 */
package com.iab.omid.library.mmadbridge.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.mmadbridge.adsession.DeviceCategory;
import com.iab.omid.library.mmadbridge.adsession.OutputDeviceStatus;

public class OutputDeviceMonitor {
    /**
     * State shared process-wide: it is written by the broadcast receiver or setOutputDeviceStatus
     * and read through getOutputDeviceStatus.
     */
    public static OutputDeviceStatus outputDeviceStatus = OutputDeviceStatus.UNKNOWN;

    public static void registerHdmiReceiver(@NonNull Context context) {
        // Each call registers a new receiver with the given context.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                    // Plug state 0 (unplugged) sets NOT_DETECTED, and 1 (plugged) resets to
                    // UNKNOWN. A missing extra reads as -1 and falls to default, which changes
                    // nothing.
                    switch (intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1)) {
                        case 0:
                            OutputDeviceMonitor.setOutputDeviceStatus(OutputDeviceStatus.NOT_DETECTED);
                            return;
                        case 1:
                            OutputDeviceMonitor.setOutputDeviceStatus(OutputDeviceStatus.UNKNOWN);
                            return;
                        default:
                            return;
                    }
                }
            }
        }, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
    }

    public static OutputDeviceStatus getOutputDeviceStatus() {
        // On any device that is not CTV the stored value is hidden and UNKNOWN is returned, so
        // noOutputDevice can only become true on a TV.
        if (DeviceInfo.getDeviceCategory() != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        }
        return outputDeviceStatus;
    }

    /**
     * Returns its argument.
     */
    public static OutputDeviceStatus setOutputDeviceStatus(OutputDeviceStatus outputStatus) {
        outputDeviceStatus = outputStatus;
        return outputStatus;
    }
}
