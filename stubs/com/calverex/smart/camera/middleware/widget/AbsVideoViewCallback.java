// Stand-in for the smart-home cloud SDK (com.calverex): video view events
package com.calverex.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    public void onCreated(Object view) {
    }

    /** The video was tapped. */
    public void videoViewClick() {
    }
}
