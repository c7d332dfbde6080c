package com.norvabex.sspsdk.component.interaction;

/**
 * A view the ad can start and stop.
 */
public interface Controllable {
}
