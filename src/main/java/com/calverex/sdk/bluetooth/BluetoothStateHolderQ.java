/*
 * Declares an empty final class with no fields or methods.
 */
package com.calverex.sdk.bluetooth;

public final class BluetoothStateHolderQ {
}
