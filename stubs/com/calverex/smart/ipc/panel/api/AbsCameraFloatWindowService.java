// Stand-in for the smart-home cloud SDK (com.calverex): floating camera window
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraFloatWindowService extends MicroService {
    public abstract void closeFloatWindow();

    /** Whether the phone can show the floating camera window; this stand-in offers none. */
    public boolean isSupportFloatWindow() {
        return false;
    }

    /** Opens the floating window with the camera of devId; answers false when it is not supported. */
    public void openFloatWindow(android.app.Activity activity, String devId, Callback callback) {
        if (callback != null) callback.onResult(isSupportFloatWindow() && activity != null);
    }

    /** Whether devId plays in the floating window now. */
    public boolean isPlayInFloatWindow(String devId) {
        return false;
    }

    public interface Callback {
        void onResult(boolean result);
    }
}
