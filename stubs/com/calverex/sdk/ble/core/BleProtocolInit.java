// Stand-in for the smart-home cloud SDK (com.calverex): BLE: the context the BLE stack was started with
package com.calverex.sdk.ble.core;

import android.content.Context;

public class BleProtocolInit {
    private static final BleProtocolInit INSTANCE = new BleProtocolInit();
    private Context context;

    public static BleProtocolInit getInstance() { return INSTANCE; }

    public void init(Context context) { this.context = context; }

    public Context getContext() { return context; }
}
