/*
 * Holds the shared computation pool, built on first use of this class.
 */
package com.norvabex.sspsdk.thread;

final class ComputationHolder {

    public static final BaseExecutor INSTANCE = new ComputationExecutor();
}
