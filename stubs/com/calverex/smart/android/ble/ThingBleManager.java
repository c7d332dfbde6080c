// Stand-in for the smart-home cloud SDK's Bluetooth LE manager (com.calverex): there is no radio here, so
// connection requests are only recorded (devices stay unconnected)
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.builder.BleConnectBuilder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ThingBleManager implements IThingBleManager {
    private static final ThingBleManager INSTANCE = new ThingBleManager();
    private final Set<String> requested = new CopyOnWriteArraySet<>();

    public static ThingBleManager getInstance() { return INSTANCE; }

    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
        for (BleConnectBuilder b : builders) if (b.getDevId() != null) requested.add(b.getDevId());
    }

    /** Devices a connection was asked for. */
    public Set<String> getRequested() { return requested; }
}
