package com.milavex.sdk.share.common.track;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.milavex.sdk.DatabaseHelper;
import com.milavex.sdk.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * One tracking URL of an ad. A failed send is stored in the "tracker" table (id set) and retried
 * by TrackManager until it succeeds, runs out of retries or expires.
 */
public class AdTracker {
    public enum MessageType {
        TRACKING_URL, QUARTILE_EVENT
    }

    private Long id;
    private String url;
    private final MessageType messageType;
    private boolean tracked;
    private int retryCount;
    private long createTime = System.currentTimeMillis();

    public AdTracker(String url, MessageType messageType) {
        this.url = url;
        this.messageType = messageType;
    }

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public boolean isTracked() {
        return tracked;
    }

    public void setTracked() {
        tracked = true;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Attempts already made for this URL: the stored retries plus the first send. */
    public int getRetryNum() {
        return retryCount + 1;
    }

    public void increaseRetryCountInc() {
        retryCount++;
    }

    private static SQLiteDatabase db() {
        DatabaseHelper helper = DatabaseHelper.getHelper();
        return helper != null ? helper.getWritableDatabase() : null;
    }

    public void insertToDB(DatabaseHelper.Callback callback) {
        SQLiteDatabase db = db();
        if (db == null) return;
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("type", messageType.ordinal());
        values.put("retry_count", retryCount);
        values.put("create_time", createTime);
        long rowId = db.insert("tracker", null, values);
        if (rowId != -1) id = rowId;
        if (callback != null) {
            if (rowId != -1) callback.onSuccess();
            else callback.onFailed(new IllegalStateException("tracker insert failed"));
        }
    }

    public void updateToDB() {
        SQLiteDatabase db = db();
        if (db == null || id == null) return;
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("retry_count", retryCount);
        db.update("tracker", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteDB() {
        SQLiteDatabase db = db();
        if (db == null || id == null) return;
        db.delete("tracker", "id = ?", new String[]{String.valueOf(id)});
    }

    /** At most limit stored trackers younger than expireMs, oldest first. */
    public static List<AdTracker> getAdTrackerFromDB(int limit, long expireMs) {
        List<AdTracker> result = new ArrayList<>();
        SQLiteDatabase db = db();
        if (db == null) return result;
        try (Cursor c = db.query("tracker", null, "create_time > ?", new String[]{String.valueOf(System.currentTimeMillis() - expireMs)}, null, null, "id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                AdTracker t = new AdTracker(c.getString(c.getColumnIndexOrThrow("url")), MessageType.values()[c.getInt(c.getColumnIndexOrThrow("type"))]);
                t.id = c.getLong(c.getColumnIndexOrThrow("id"));
                t.retryCount = c.getInt(c.getColumnIndexOrThrow("retry_count"));
                t.createTime = c.getLong(c.getColumnIndexOrThrow("create_time"));
                result.add(t);
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("AdTracker getAdTrackerFromDB fail", e);
        }
        return result;
    }

    /** Keeps only the newest limit stored trackers. */
    public static void cleanLimitAdTracker(int limit) {
        SQLiteDatabase db = db();
        if (db == null) return;
        db.execSQL("DELETE FROM tracker WHERE id NOT IN (SELECT id FROM tracker ORDER BY id DESC LIMIT ?)", new Object[]{limit});
    }

    public static void cleanExpiredAdTracker(long expireMs) {
        SQLiteDatabase db = db();
        if (db == null) return;
        db.delete("tracker", "create_time <= ?", new String[]{String.valueOf(System.currentTimeMillis() - expireMs)});
    }
}
