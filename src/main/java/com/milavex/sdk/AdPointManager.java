/*
 * Queues event log rows stored in the SQLite table point and uploads them in batches from a
 * dedicated handler thread. start opens the database, prunes the table in the background and
 * begins a repeating task, and it must run before the other methods because database and
 * sendHandler are only set there. On each tick, sendPendingLogs loads a batch into pendingLogs and
 * posts it as a JSON array. On success, flushPending deletes those rows; on error, the fields are
 * cleared so the same rows are read again on the next tick. lock, pendingLogs and sending are
 * shared by the handler, network callback and background executor threads.
 */
package com.milavex.sdk;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;

public class AdPointManager {

    /**
     * Guards pendingLogs: sendPendingLogs holds the read side while it fills the batch, and
     * flushPending takes the write side to delete and clear it.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public static AdPointManager instance;

    public static AdPointManager getInstance() {
        synchronized (AdPointManager.class) {
            if (instance == null) {
                instance = new AdPointManager();
            }
        }
        return instance;
    }
    /**
     * Repeating task bound to the sendLog thread; scheduleRetry dereferences it, so it is usable
     * only after start.
     */
    public RepeatingTask sendHandler;
    public SQLiteDatabase database;

    /**
     * Batch currently being sent, mapping point_id to log text; null or empty means no batch is in
     * flight.
     */
    public HashMap<Integer, String> pendingLogs = null;
    /**
     * Volatile because it is set and cleared from the handler, network callback and executor
     * threads.
     */
    public volatile boolean sending = false;

    public void start() {
        if (database != null && sendHandler != null) {
            return;
        }
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        database = dbHelper.getWritableDatabase();
        // Runs on the background executor, so the null-item purge and the size trim can overlap
        // the first send.
        cleanupLogs();
        HandlerThread handlerThread = new HandlerThread("sendLog");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        sendHandler = new RepeatingTask(new Handler(looper)) {
            @Override
            public void doWork() {
                try {
                    sendPendingLogs();
                    // Each tick schedules the next one after its send attempt, including ticks
                    // where there was nothing to send.
                    scheduleRetry();
                } catch (Throwable e) {
                    Logger2.logErrorWithThrowable("retryFailedTracking error = ", e);
                }
            }
        };
        scheduleRetry();
    }

    public final void flushPending() {
        // The write lock waits until a running sendPendingLogs releases its read lock.
        lock.writeLock().lock();
        // Only a non-empty batch clears sending; with no batch, the flag is left as it is.
        if (pendingLogs != null && pendingLogs.size() != 0) {
            deleteLogs(pendingLogs.keySet());
            sending = false;
            pendingLogs = null;
        }
        lock.writeLock().unlock();
    }

    /**
     * Reads at most count rows, oldest point_id first, keyed by point_id for later deletion. Rows
     * with encryption 1 are decrypted. Rows whose item, or decrypted item, is empty are skipped
     * and deleted, but still count toward the limit.
     */
    public final synchronized HashMap<Integer, String> loadLogs(int count) {
        HashMap<Integer, String> result = new HashMap<>();
        Set<Integer> skipped = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from point where item not null order by point_id", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int itemIndex = cursor.getColumnIndex("item");
                    int idIndex = cursor.getColumnIndex("point_id");
                    int encryptIndex = cursor.getColumnIndex("encryption");
                    // Example: count 3 with rows 4, 5 and 6, where row 4 decrypts to empty, gives
                    // {5, 6} and deletes row 4.
                    for (int i = 0; i < count; i++) {
                        String item = cursor.getString(itemIndex);
                        Integer id = cursor.getInt(idIndex);
                        int encryption = cursor.getInt(encryptIndex);
                        if (!TextUtils.isEmpty(item)) {
                            if (encryption == 1) {
                                   item = CryptoUtil.decryptString(item, "gt_android_point");
                                   if (!TextUtils.isEmpty(item)) {
                                       result.put(id, item);
                                   }
                            } else {
                                result.put(id, item);
                            }
                        }
                        if (!result.containsKey(id)) {
                            skipped.add(id);
                        }
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }

                }
            }
        } catch (Throwable t) {
            Logger2.logErrorWithThrowable("\n\n getLogs fail", t);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Skipped rows are deleted only after the cursor has been closed.
        deleteLogs(skipped);

        return result;
    }

    public final void trimLogs() {
        try {
            long numEntries = DatabaseUtils.queryNumEntries(database, "point");
            // Example: 500120 rows gives 120 extra, so the 120 rows with the lowest point_id are
            // deleted.
            if (numEntries > 500000L) {
                long extraEntries = numEntries - 500000L;
                deleteOldLogs(extraEntries);
            }
        } catch (Throwable t) {
            Logger2.logErrorWithThrowable("clearLogDB fail", t);
        }
    }

    public final void deleteOldLogs(long extraEntries) {
        try {
            String limit = " limit " + extraEntries;
            // The subquery picks the first extraEntries ids in ascending order, which are the
            // oldest rows.
            String sql = "delete from point where point_id in (  select point_id from point order by point_id " + limit + " )";
            database.execSQL(sql);
        } catch (Throwable t) {
            Logger2.logErrorWithThrowable("clearLogDB fail", t);
        }
    }

    public final void sendToServer(String logs, boolean FlushPending) {
        // Set before the request so that a tick running while the upload is pending skips sending.
        sending = true;
        BuriedPointRequest.sendBuriedPoint(logs,new BuriedPointRequest.ResponseListener() {
            @Override
            public void onError(RequestError error) {
                sending = false;
                // Dropping the batch leaves its rows in the table, so the next tick reloads and
                // resends them.
                pendingLogs = null;
                Logger2.logError(error.getMessage());
            }
            @Override
            public void onSuccess () {
                // Deletion runs on the background executor rather than on the callback thread;
                // with the flag false, the rows stay stored.
                if (FlushPending) {
                    ThreadManager.BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            flushPending();
                        }
                    });
                }
            }
        });
    }

    public final void deleteLogs(Set<Integer> ids) {
        try {
            Iterator<Integer> ite = ids.iterator();
            // Example: ids {3, 7} build delete from point where point_id in ( 3, 7 ); an empty set
            // returns without touching the database.
            if (ite.hasNext()) {
                StringBuilder sqlBuilder = new StringBuilder();
                sqlBuilder.append("delete from ").append("point").append(" where point_id in ( ");
                while (true) {
                    sqlBuilder.append(ite.next());
                    if (ite.hasNext()) {
                        sqlBuilder.append(',').append(' ');
                        continue;
                    }
                    sqlBuilder.append(" )");
                    break;
                }

                database.execSQL(sqlBuilder.toString());
            }
        } catch (Throwable t) {
            Logger2.logErrorWithThrowable("clearLogDB fail", t);
        }
    }


    public void cleanupLogs() {
        ThreadManager.BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Null items are removed first, so the count that trimLogs compares against 500000
                // excludes them.
                deleteNullItems();
                trimLogs();
            }
        });
    }

    public final void deleteNullItems() {
        try {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("delete from ").append("point").append(" where item is null");
            database.execSQL(sqlBuilder.toString());
        } catch (Throwable t) {
            Logger2.logErrorWithThrowable("clearLogDB fail", t);
        }
    }

    public String sendPendingLogs() {
        String logs = null;
        try{
        lock.readLock().lock();

        // If a batch is already marked sending or is still pending, this tick returns null without
        // reading the table.
        if (sending || pendingLogs != null && !pendingLogs.isEmpty()) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();

        // Loads up to the configured maximum per batch; loadLogs also deletes rows that had no
        // usable item.
        pendingLogs = this.loadLogs(SdkConfig2.getInstance().getMaxTickCount());
        if (pendingLogs.isEmpty()) {
            return null;
        }

        for (String log : pendingLogs.values()) {
            jsonArray.put(log);
        }
        // This same text is returned to the caller and passed to sendToServer with flushing
        // enabled.
        logs = jsonArray.toString();

        try {
            Logger2.logInfoIfForced("AdPointManager body: " + logs);
            Logger2.logDebug("AdPointManager send log count = " + pendingLogs.size());
            sendToServer(logs, true);
        } catch (Throwable t) {
            Logger2.logErrorWithThrowable("AdPoint send server error: ", t);
        }
    } catch (Throwable e) {
        PointEventReporter.logThrowable(e);
        Logger2.logErrorWithThrowable("sendPoint fail ", e);
    }finally {

        lock.readLock().unlock();
    }
        return  logs;

}
  public final void scheduleRetry(){
       // The configured retry count is multiplied by 1000 and passed as the delay to the repeating
       // task.
       long minute = SdkConfig2.getInstance().getRetryCount()* 1000L;
       sendHandler.start(minute);
    }

    public AdPointManager() {
        new HashSet<>();
    }

}
