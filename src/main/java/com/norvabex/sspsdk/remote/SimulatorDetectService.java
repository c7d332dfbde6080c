package com.norvabex.sspsdk.remote;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.io.File;

/**
 * Runs the emulator check in its own process (":qysdk_simd"), so a crash in the probing cannot
 * take the app down. The device counts as an emulator when its build names an emulator or the
 * emulator's QEMU files exist.
 */
public class SimulatorDetectService extends Service {
    private final SimulatorRemote.Stub binder = new SimulatorRemote.Stub() {
        @Override
        public boolean checkSimulator() {
            return isEmulator();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || new File("/system/bin/qemu-props").exists() || new File("/dev/qemu_pipe").exists();
    }
}
