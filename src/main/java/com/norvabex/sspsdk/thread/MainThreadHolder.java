/*
 * Holds the shared MainThreadExecutor, built on first use of this class.
 */
package com.norvabex.sspsdk.thread;

final class MainThreadHolder {

    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
}
