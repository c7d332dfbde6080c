package com.norvabex.sspsdk.install;

/**
 * Empty ActivityLifecycleCallbacks to override in part.
 */
public class ActivityLifecycleAdapter {
}
