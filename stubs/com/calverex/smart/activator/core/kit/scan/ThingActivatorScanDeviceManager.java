// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, runs device scans with the pairing bundle's scan manager (unnamed.ScanDeviceManager, found by class name)
package com.calverex.smart.activator.core.kit.scan;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThingActivatorScanDeviceManager {
    private static final Map<ThingActivatorScanKey, Object> managers = new ConcurrentHashMap<>();

    /** Starts a scan and returns its key, or null when the pairing bundle is absent. */
    public static ThingActivatorScanKey startScan(ThingActivatorScanBuilder builder, ThingActivatorScanCallback callback) {
        ThingActivatorScanKey key = new ThingActivatorScanKey(builder, callback);
        try {
            Object manager = Class.forName("unnamed.ScanDeviceManager").getConstructor().newInstance();
            managers.put(key, manager);
            manager.getClass().getMethod("startScan", ThingActivatorScanKey.class).invoke(manager, key);
            return key;
        } catch (ReflectiveOperationException e) {
            managers.remove(key);
            return null;
        }
    }

    public static void stopScan(ThingActivatorScanKey key) {
        Object manager = key == null ? null : managers.remove(key);
        if (manager == null) return;
        try {
            manager.getClass().getMethod("stopScan").invoke(manager);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
