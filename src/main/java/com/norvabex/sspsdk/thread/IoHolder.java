/*
 * Holds the shared IO pool, built on first use of this class.
 */
package com.norvabex.sspsdk.thread;

final class IoHolder {

    public static final BaseExecutor INSTANCE = new IoExecutor();
}
