// Stand-in for Fresco (com.facebook.common): runs a task on the calling thread
package com.facebook.common.executors;

import java.util.concurrent.Executor;

public class CallerThreadExecutor implements Executor {
    private static final CallerThreadExecutor INSTANCE = new CallerThreadExecutor();

    public static CallerThreadExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
