// Stand-in for the smart-home cloud SDK's BLE protocol (com.calverex): one record of a bulk data transfer: data points
// (JSON object text by dp id) and when the device took them (ms)
package com.calverex.sdk.ble.core.protocol.entity;

public class ChannelDataDps {
    private String dps;
    private long timeStamp;

    public String getDps() { return dps; }
    public void setDps(String dps) { this.dps = dps; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
}
