/*
 * Holds the shared tracking pool, built on first use of this class.
 */
package com.norvabex.sspsdk.thread;

final class TrackingHolder {

    public static final BaseExecutor INSTANCE = new TrackingExecutor();
}
