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
        try {
            File lockFile = new File(context.getFilesDir(), "process.lock");
            channel = new FileOutputStream(lockFile).getChannel();
            lock = channel.tryLock();
            // 获取到锁则返回true
            return lock != null;
        } catch (Exception e) {
            return false;
        }
    }
}
