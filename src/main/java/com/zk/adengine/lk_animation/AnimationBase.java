package com.zk.adengine.lk_animation;

import org.xmlpull.v1.XmlPullParser;

/**
 * A time-driven animation: parsed from the scene, then applied at a time in milliseconds since
 * its start (looping over its duration).
 */
public abstract class AnimationBase {
    public long startTime = -1;

    public abstract long getDuration();

    public abstract void applyAt(long time);

    public abstract boolean parse(XmlPullParser p);

    public void reset() {
        startTime = -1;
    }

    /** Applies the animation for the clock time now; the first call starts it. */
    public void update(long now) {
        if (startTime < 0) startTime = now;
        long duration = getDuration();
        long elapsed = now - startTime;
        applyAt(duration > 0 ? elapsed % (duration + 1) : 0);
    }
}
