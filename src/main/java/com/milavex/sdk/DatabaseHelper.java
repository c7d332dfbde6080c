package com.milavex.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

/**
 * The SDK's event database: "point" holds the report events waiting for upload (AdPointManager),
 * "tracker" the tracking URLs waiting for a retry (AdTracker).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static volatile DatabaseHelper instance;

    public interface Callback {
        void onFailed(Throwable throwable);

        void onSuccess();
    }

    private DatabaseHelper(Context context) {
        super(context, "milavex_point.db", null, 1);
    }

    /** The helper, or null before MilaVexSdk.init gave the SDK a context. */
    public static DatabaseHelper getHelper() {
        if (instance == null) {
            Context context = MilaVexSdk.getInstance().getContext();
            if (context == null) return null;
            synchronized (DatabaseHelper.class) {
                if (instance == null) instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }

    public static DatabaseHelper getInstance() {
        return getHelper();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE point (point_id INTEGER PRIMARY KEY AUTOINCREMENT, item TEXT, encryption INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE tracker (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, type INTEGER, retry_count INTEGER DEFAULT 0, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts the row; the callback hears the outcome. */
    public static void insert(SQLiteDatabase db, SqlBuilder.InsertStatement insert, Callback callback) {
        try {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Object> e : insert.values.entrySet()) {
                Object v = e.getValue();
                if (v == null) values.putNull(e.getKey());
                else if (v instanceof Integer) values.put(e.getKey(), (Integer) v);
                else if (v instanceof Long) values.put(e.getKey(), (Long) v);
                else values.put(e.getKey(), String.valueOf(v));
            }
            if (db.insert(insert.table, null, values) == -1) throw new IllegalStateException("insert into " + insert.table + " failed");
            if (callback != null) callback.onSuccess();
        } catch (Throwable t) {
            if (callback != null) callback.onFailed(t);
        }
    }
}
