/*
 * Runs an emulator check in a bound service and keeps the answer. A single instance, made by
 * getOrCreateInstance, acts as an activity lifecycle callback. The first resumed activity binds
 * SimulatorDetectService. The connection then asks the service through SimulatorRemote, stores the
 * answer and the check time in PreferenceStore, and unbinds.
 */
package com.norvabex.sspsdk.device;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norvabex.sspsdk.install.ActivityLifecycleAdapter;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.remote.SimulatorDetectService;
import com.norvabex.sspsdk.remote.SimulatorRemote;
import com.norvabex.sspsdk.util.AppForeground;

public class SimulatorDetector extends ActivityLifecycleAdapter {
    private boolean simulator = false;
    private static SimulatorDetector instance;
    private ServiceConnection serviceConnection;

    private SimulatorDetector() {
    }

    /**
     * Returns null until getOrCreateInstance has run.
     */
    public static SimulatorDetector getInstance() {
        return instance;
    }

    public static SimulatorDetector getOrCreateInstance() {
        if (instance == null) {
            synchronized (SimulatorDetector.class) {
                if (instance == null) {
                    instance = new SimulatorDetector();
                    // The connection is created along with the instance, and it reads and writes
                    // that instance through the static field.
                    instance.serviceConnection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName names, IBinder service) {
                            SimulatorRemote remote = SimulatorRemote.Stub.asRemote(service);
                            try {
                                // If the remote call throws, the result is recorded as false. The
                                // finally block stores either result as "isim", with the current
                                // time as "simlt", and then unbinds.
                                instance.simulator = remote.checkSimulator();
                            } catch (Exception e) {
                                instance.simulator = false;
                                e.printStackTrace();
                            } finally {
                                PreferenceStore.getInstance(AppForeground.getContext()).putDevValue("isim", String.valueOf(instance.simulator));
                                PreferenceStore.getInstance(AppForeground.getContext()).putDevValue("simlt", "" + System.currentTimeMillis());
                                AppForeground.getContext().unbindService(instance.serviceConnection);
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName names) {
                        }
                    };
                }
            }
        }
        return instance;
    }

    /**
     * Stays false until the service has connected and answered.
     */
    public boolean isSimulator() {
        return simulator;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // AppForeground.getContext() must be the Application, since it is cast to one in order to
        // unregister. Unregistering on the first resume means the bind happens once per
        // registration.
        Intent remoteIntent = new Intent(AppForeground.getContext(), SimulatorDetectService.class);
        AppForeground.getContext().bindService(remoteIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        ((Application) AppForeground.getContext()).unregisterActivityLifecycleCallbacks(this);
    }
}
