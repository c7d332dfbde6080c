/*
 * Supplies a lazily created identifier through a process-wide singleton. The singleton reads the
 * stored value once, and getDeviceUid generates and persists a new id only while that value is
 * empty.
 */
package com.milavex.sdk;

import android.text.TextUtils;

import java.util.UUID;

public class DeviceUidManager {
    public volatile static DeviceUidManager instance;
    public String deviceUid = SeedStore.getString2("device_uid");

    public static DeviceUidManager getInstance() {
        if (null == instance) {
            synchronized (DeviceUidManager.class) {
                if (null == instance) {
                    instance = new DeviceUidManager();
                }
            }
        }
        return instance;
    }

    public final String generateUid() {
        // Removing the dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public final void saveDeviceUid(String deviceUid) {
        SeedStore.putString("device_uid", deviceUid);
    }

    public String getDeviceUid() {
        if (TextUtils.isEmpty(deviceUid)) {
            // The check is repeated under this lock so that concurrent first callers generate and
            // store only one id.
            synchronized (this) {
                if (TextUtils.isEmpty(deviceUid)) {
                    deviceUid = generateUid();
                    saveDeviceUid(deviceUid);
                }
            }
        }
        return deviceUid;
    }
}
