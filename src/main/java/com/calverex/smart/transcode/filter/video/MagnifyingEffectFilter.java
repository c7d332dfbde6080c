package com.calverex.smart.transcode.filter.video;

import android.graphics.PointF;

import androidx.annotation.NonNull;

/**
 * Base of the effects drawn around a focus point (in 0..1 of the frame) within a radius (share
 * of the frame). The plain engine draws no pixels: the filter keeps the effect state of the frame
 * it is applied to, and the number of frames drawn with the effect on.
 */
public abstract class MagnifyingEffectFilter implements GlFilter {
    protected final PointF focusPoint = new PointF(0.5f, 0.5f);
    protected float scale = 1.0f;
    protected float radius;
    protected boolean useEffect;
    protected float[] vpMatrix;
    private long effectFrames;
    private long lastPresentationTimeNs;

    public void setFocusPoint(@NonNull PointF point) {
        focusPoint.set(point.x, point.y);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setUseEffect(boolean useEffect) {
        this.useEffect = useEffect;
    }

    @NonNull
    public PointF getFocusPoint() {
        return new PointF(focusPoint.x, focusPoint.y);
    }

    public float getScale() {
        return scale;
    }

    public float getRadius() {
        return radius;
    }

    public boolean isUseEffect() {
        return useEffect;
    }

    /** Frames drawn with the effect visible (on, radius above 0, focus inside the frame). */
    public long getEffectFrames() {
        return effectFrames;
    }

    public long getLastPresentationTimeNs() {
        return lastPresentationTimeNs;
    }

    @Override
    public void init() {
    }

    @Override
    public void setVpMatrix(float[] vpMatrix, int vpMatrixOffset) {
        this.vpMatrix = vpMatrix;
    }

    @Override
    public void apply(long presentationTimeNs) {
        lastPresentationTimeNs = presentationTimeNs;
        if (useEffect && radius > 0 && focusPoint.x >= 0 && focusPoint.y >= 0) {
            effectFrames++;
        }
    }

    @Override
    public void release() {
    }
}
