/*
 * Shares one writable SQLite database through a lazily created singleton, counting references so
 * the database opens on the first acquire and closes when the last holder releases. Each
 * acquireDatabase call that returns non-null should be paired with one release.
 */
package com.norvabex.sspsdk.core.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DatabaseManager {

    public static volatile DatabaseManager instance;

    public SQLiteDatabase database;
    public static DownloadDbHelper helper;
    public static AtomicInteger refCount = new AtomicInteger(0);

    public DatabaseManager() {
        helper = new DownloadDbHelper(AppForeground.getContext());
    }

    /**
     * A failed construction is logged and leaves instance null, so this returns null and tries
     * again on the next call.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            try {
                instance = new DatabaseManager();
            } catch (Exception e) {
                instance = null;
                Logger.logError("ssp_sdk", "DBHelper", e);
            }
        }

        return instance;
    }

    public synchronized void release() {
        if (helper == null) {
            Logger.logError("DBHelper", DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initialize(..) method first.", null);
            return;
        }

        // Only the drop to zero closes; for example, two acquires then one release leave the count
        // at 1 and the database open.
        if (refCount.decrementAndGet() == 0) {
            if (database != null && database.isOpen()) {
                try {
                    database.close();
                } catch (Exception ex) {
                    Logger.logError("ssp_sdk", "DBHelper", ex);
                }
            }
        }
    }

    @Nullable
    public synchronized SQLiteDatabase acquireDatabase() {
        if (helper == null) {
            Logger.logError("DBHelper", DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initialize(..) method first.", null);
            return null;
        }

        if (refCount.incrementAndGet() == 1) {
            // The first reference opens the database.
            try {
                database = helper.getWritableDatabase();
            } catch (Exception openDBException) {
                Logger.logError("ssp_sdk", "DBHelper", openDBException);
                database = null;
                // Undoing the increment returns the count to zero, so the next acquire tries to
                // open again.
                refCount.decrementAndGet();
            }
        }

        return database;
    }
}
