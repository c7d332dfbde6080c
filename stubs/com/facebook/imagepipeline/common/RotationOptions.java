// Stand-in for Fresco (com.facebook.imagepipeline): how a decoded image is rotated
package com.facebook.imagepipeline.common;

public class RotationOptions {
    private final boolean autoRotateAtRender;

    private RotationOptions(boolean autoRotateAtRender) {
        this.autoRotateAtRender = autoRotateAtRender;
    }

    public static RotationOptions autoRotateAtRenderTime() {
        return new RotationOptions(true);
    }

    public boolean rotationEnabled() {
        return autoRotateAtRender;
    }
}
