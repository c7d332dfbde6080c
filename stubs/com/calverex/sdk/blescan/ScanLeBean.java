// Stand-in for the smart-home cloud SDK (com.calverex): BLE scan: one advertisement as received
package com.calverex.sdk.blescan;

public class ScanLeBean {
    public String name, address;
    public int rssi;
    public byte[] scanRecord;
    /** What a parser made of the advertisement. */
    public Object parseObject;
    public android.bluetooth.BluetoothDevice device;

    public ScanLeBean() {}

    public ScanLeBean(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
