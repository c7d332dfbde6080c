// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk): the render view a camera session draws into; no frames are drawn on the JVM
package com.calverex.smart.camera.ipccamerasdk.monitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

public class Monitor extends android.view.SurfaceView implements IRegistorIOTCListener {
    private boolean resumed;

    public Monitor(Context context) {
        super(context);
    }

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }
}
