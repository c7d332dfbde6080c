/*
 * Holds the shared player pool, built on first use of this class.
 */
package com.norvabex.sspsdk.thread;

final class PlayerHolder {

    public static final BaseExecutor INSTANCE = new PlayerExecutor();
}
