// Stand-in for the smart-home cloud SDK (com.calverex): the push centre service of the host (named by bundles as an optional API)
package com.calverex.smart.api;

import com.calverex.smart.api.service.MicroService;

public abstract class PushCenterService extends MicroService {
    /** Turns the screen on for a few seconds (an incoming call). */
    public void wakeUpScreen(android.content.Context context) {
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(android.content.Context.POWER_SERVICE);
        if (pm != null && !pm.isInteractive()) {
            pm.newWakeLock(android.os.PowerManager.SCREEN_BRIGHT_WAKE_LOCK | android.os.PowerManager.ACQUIRE_CAUSES_WAKEUP, "PushCenterService:wake").acquire(3000);
        }
    }
}
