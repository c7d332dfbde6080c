package com.norvabex.sspsdk.thread;

/**
 * The SDK's worker pool.
 */
public class ThreadPool {
}
