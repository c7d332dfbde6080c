// Stand-in for the smart-home cloud SDK (com.calverex): one step of a BLE pairing
package com.calverex.smart.android.ble.bean;

public class ActivatorStep {
    public String step, uuid;

    public ActivatorStep(String step, String uuid) {
        this.step = step;
        this.uuid = uuid;
    }
}
