// Stand-in for Fresco (com.facebook.datasource): waits for a data source on the calling thread
package com.facebook.datasource;

import java.util.concurrent.CountDownLatch;

public class DataSources {
    /** Blocks until the source ends; its result, or its failure thrown. */
    public static <T> T waitForFinalResult(DataSource<T> dataSource) throws Throwable {
        CountDownLatch done = new CountDownLatch(1);
        dataSource.subscribe(new DataSubscriber<T>() {
            @Override
            public void onNewResult(DataSource<T> source) {
                done.countDown();
            }

            @Override
            public void onFailure(DataSource<T> source) {
                done.countDown();
            }
        }, Runnable::run);
        done.await();
        if (dataSource.getFailureCause() != null) throw dataSource.getFailureCause();
        return dataSource.getResult();
    }
}
