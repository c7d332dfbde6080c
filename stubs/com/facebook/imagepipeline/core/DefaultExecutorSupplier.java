// Stand-in for Fresco (com.facebook.imagepipeline): the pipeline's thread pools
package com.facebook.imagepipeline.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultExecutorSupplier {
    private final ExecutorService background;

    public DefaultExecutorSupplier(int numCpuBoundThreads) {
        background = Executors.newFixedThreadPool(Math.max(1, numCpuBoundThreads));
    }

    public Executor forBackgroundTasks() {
        return background;
    }
}
