/*
 * Takes an exclusive, non-blocking lock on the "process.lock" file in the app's files directory
 * and reports whether it got it. The channel and lock are kept in fields so the lock stays held
 * after the call. When tryLock returns null or throws, the opened channel is closed and the result
 * is false.
 */
package com.norvabex.sspsdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class ProcessLock {
    public FileChannel channel;
    public FileLock lock;

    public synchronized boolean acquireLock(Context context) {
        FileChannel opened = null;
        try {
            File lockFile = new File(context.getFilesDir(), "process.lock");
            opened = new FileOutputStream(lockFile).getChannel();
            channel = opened;
            // tryLock returns null when another process holds the lock. It throws if this process
            // already holds it, which the catch turns into false.
            lock = channel.tryLock();
            if (lock == null) {
                channel.close();
            }
            // 获取到锁则返回true
            return lock != null;
        } catch (Exception e) {
            if (opened != null) {
                try {
                    opened.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }
}
