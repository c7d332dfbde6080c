/*
 * Provides a static method whose body is empty and does nothing.
 */
package com.calverex.sdk.bluetooth;

public final class BluetoothNoOpUtil {
    public static void noOp() {
    }
}
