package com.norvabex.sspsdk.component.interaction;

/**
 * An interactive ad view (shake, slide, twist) the ad starts and stops.
 */
public interface Controllable {
    void start();

    void stop();
}
