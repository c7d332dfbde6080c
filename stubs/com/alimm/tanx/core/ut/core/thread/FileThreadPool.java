// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.ut.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One thread for file work, in order. */
public class FileThreadPool {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "FileThreadPool"));

    public static void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
