package com.heytap.mspsdk.executor;

/** Runs SDK background work. */
public interface TaskExecutor {
    void execute(Runnable task);
}
