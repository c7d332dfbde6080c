/*
 * Runs SQLite deletes off the caller's thread on a single worker thread. deleteAsync wraps its
 * arguments in a DeleteTask and submits it to the pool. The outcome reaches the OperationCallback
 * either from the worker thread or, if submission fails, from the caller's thread.
 */
package com.milavex.sdk;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DbOperator {
    public final ThreadPoolExecutor executor;

    /**
     * Created eagerly when the class loads, so getInstance only returns this object.
     */
    public static final DbOperator instance = new DbOperator();

    public static synchronized DbOperator getInstance() {
        return instance;
    }

    public DbOperator() {
        // One thread plus a queue of 10 means at most 11 tasks can be held at once. With the first
        // still running, the twelfth submit is rejected by the pool's default policy, which
        // throws. That exception is handled by the catch below.
        ArrayBlockingQueue blockingQueue = new ArrayBlockingQueue(10);
        executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, blockingQueue, new PoolThreadFactory());
    }

    public void deleteAsync(SQLiteDatabase db, String table, String whereClause, OperationCallback callback) {
        try {
            DeleteTask deleteTask = new DeleteTask(db, table, whereClause, callback);
            executor.submit(deleteTask);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("DBOperator delete error: ", e);
            if (callback != null) {
                callback.onFailed(new Error(e.getMessage()));
            }
        }
    }


    public class DeleteTask implements Runnable {
        public final SQLiteDatabase db;
        public final String table;
        public final String whereClause;
        public final OperationCallback callback;

        public DeleteTask(SQLiteDatabase db, String table, String whereClause, OperationCallback callback) {
            this.table = table;
            this.db = db;
            this.whereClause = whereClause;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // The where arguments are passed as null, so any values must already be written
                // into whereClause. A null whereClause deletes every row in the table, as
                // SQLiteDatabase.delete defines.
                db.delete(table, whereClause, null);
                if (callback != null) {
                    // Success carries no payload, and both callbacks run on the pool thread, so UI
                    // work must be posted elsewhere.
                    callback.onSuccess(null);
                }
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onFailed(new Error(e.getMessage()));
                }
            }
        }

    }
}
