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

    /** Records a device holds for a bulk transfer, by device id (what the radio would read; a test fills it). */
    public static final java.util.Map<String, List<com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps>> channelRecords = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<com.calverex.smart.android.ble.api.OnDataLocalProcessingListener> localProcessing = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void registerDataLocalProcessingListener(com.calverex.smart.android.ble.api.OnDataLocalProcessingListener listener) {
        if (!localProcessing.contains(listener)) localProcessing.add(listener);
    }

    /** Reads a device's stored records ("devId" of the request) as "local_processing_dps_data". */
    public void postDataChannel(java.util.Map<String, Object> request, com.calverex.smart.android.ble.api.DataCustomChannelListener listener) {
        List<com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps> records = channelRecords.get(String.valueOf(request.get("devId")));
        if (records == null) {
            listener.onFail(-1, "device not connected");
            return;
        }
        listener.onProgress(100);
        java.util.Map<String, Object> data = new java.util.HashMap<>();
        data.put("local_processing_dps_data", new java.util.ArrayList<>(records));
        listener.onDataFinish(data);
    }
}
