/*
 * Camera view that shows the stream of a P2P camera connection handed in by the caller; the device
 * id is stored via setDeviceId, and startPlay then builds the video surface for it on the main
 * thread.
 */
package com.example.module_multi_ipc.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.solvivik.smart.utils.AppExecutors;

public class Play2View extends ThingCameraView {

    public String deviceId;

    public Play2View(Context context) {
        super(context);
    }

    public Play2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Play2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startPlay(IThingSmartCameraP2P p2p) {
        // Posted to the main thread because it creates and configures view content; deviceId is
        // read when the task runs, so a setDeviceId that lands before then still applies.
        AppExecutors.getInstance().getMainThread().execute(() -> {
            setViewCallback(new AbsVideoViewCallback() {
                @Override
                public void onCreated(Object view) {
                    super.onCreated(view);
                    // A null p2p still lets the video view be created, but the view is not handed
                    // to any connection.
                    if (p2p != null) {
                        p2p.generateCameraView(view);
                    }
                }

            });
            createVideoView(deviceId);
        });
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
