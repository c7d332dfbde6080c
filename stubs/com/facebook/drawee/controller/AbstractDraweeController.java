// Stand-in for Fresco (com.facebook.drawee): base of image controllers; keeps the listener of its request
package com.facebook.drawee.controller;

import com.facebook.drawee.interfaces.DraweeController;

public abstract class AbstractDraweeController implements DraweeController {
    private ControllerListener<?> controllerListener;

    public void setControllerListener(ControllerListener<?> listener) {
        controllerListener = listener;
    }

    public ControllerListener<?> getControllerListener() {
        return controllerListener;
    }
}
