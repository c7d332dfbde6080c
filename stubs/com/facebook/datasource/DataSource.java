// Stand-in for Fresco (com.facebook.datasource): the result of an image fetch, delivered to subscribers
package com.facebook.datasource;

import java.util.concurrent.Executor;

public interface DataSource<T> {
    void subscribe(DataSubscriber<T> subscriber, Executor executor);

    boolean isFinished();

    T getResult();

    Throwable getFailureCause();

    boolean close();
}
