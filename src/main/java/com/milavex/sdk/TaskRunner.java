package com.milavex.sdk;

/** Background warm-up after init: the device uid and the OAID. */
public final class TaskRunner {
    public static void run() {
        DeviceUidManager.getInstance().getDeviceUid();
        DeviceInfoProvider.getInstance().getOaidFromSdkSafe();
    }
}
