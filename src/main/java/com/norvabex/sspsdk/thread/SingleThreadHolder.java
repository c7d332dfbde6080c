/*
 * Holds the shared single-thread pool, built on first use of this class.
 */
package com.norvabex.sspsdk.thread;

final class SingleThreadHolder {

    public static final BaseExecutor INSTANCE = new SingleThreadExecutor();
}
