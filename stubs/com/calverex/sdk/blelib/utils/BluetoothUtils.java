// Stand-in for the smart-home BLE library (com.calverex.sdk.blelib.utils): the phone's Bluetooth state from the platform
package com.calverex.sdk.blelib.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

public class BluetoothUtils {
    public static boolean isBleSupported() {
        Context c = MicroContext.getApplication();
        return c != null && c.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        Context c = MicroContext.getApplication();
        BluetoothManager m = c == null ? null : (BluetoothManager) c.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter a = m == null ? null : m.getAdapter();
        return a != null && a.isEnabled();
    }
}
