package com.norvabex.sspsdk.component.interaction;

/**
 * Receives the clicks of ad views.
 */
public interface InteractionListener {
}
