package com.norvabex.sspsdk.component.interaction;

/**
 * Told when the user completes the interaction (a shake, twist or slide).
 */
public interface InteractionListener {
    void onTriggered();
}
