// Stand-in for the smart-home cloud SDK (com.calverex): OS-level device operations; a device's authorisation
// properties are the ones a test granted it
package com.calverex.sdk.os;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThingOSDevice {
    /** uuid -> the authorisation properties its product has. */
    public static final Map<String, Map<String, Object>> authProperties = new ConcurrentHashMap<>();
    private static final DeviceOperator operator = new DeviceOperator();

    public static DeviceOperator getDeviceOperator() { return operator; }
    /** The device handle of the home SDK. */
    public static com.calverex.smart.sdk.api.IThingDevice newDeviceInstance(String devId) { return com.calverex.smart.home.sdk.ThingHomeSdk.newDeviceInstance(devId); }
    /** The device of the home SDK, or null. */
    public static com.calverex.smart.sdk.bean.DeviceBean getDeviceBean(String devId) { return devId == null ? null : com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId); }

    public static class DeviceOperator {
        public void getAuthPropertyByUUID(String uuid, List<String> keys, IThingResultCallback<Map<String, Object>> callback) {
            Map<String, Object> all = authProperties.get(uuid);
            Map<String, Object> result = new HashMap<>();
            if (all != null) for (String key : keys) if (all.containsKey(key)) result.put(key, all.get(key));
            callback.onSuccess(result);
        }

        /** Device log events sent, kept in memory in order. */
        public final List<String> reportedLogs = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void reportLog(String eventId, Map<String, Object> values) {
            reportedLogs.add(eventId);
        }

        /** Low-power devices sent a wake-up before a command, in order. */
        public final List<String> awakened = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void justSendAwakeDevice(String devId) {
            awakened.add(devId);
        }
    }
}
