package com.norvabex.sspsdk.ad.transition;

/**
 * Callbacks of a view transition.
 */
public interface TransitionListener {
}
