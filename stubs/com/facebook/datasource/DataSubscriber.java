// Stand-in for Fresco (com.facebook.datasource): hears the end of a data source
package com.facebook.datasource;

public interface DataSubscriber<T> {
    void onNewResult(DataSource<T> dataSource);

    void onFailure(DataSource<T> dataSource);
}
