/*
 * Holds the shared log pool, built on first use of this class.
 */
package com.norvabex.sspsdk.thread;

final class LogHolder {

    public static final BaseExecutor INSTANCE = new LogExecutor();
}
