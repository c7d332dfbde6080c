/*
 * Stores ad settings in one SQLite table keyed by s_hash, with a code id, item text, setting map,
 * current hash and creation time per row. Every read and write first fetches a lazily created,
 * process-wide instance built from the SDK context. insertSetting keeps a bounded set of rows per
 * code id and copies the oldest row's current_hash into each new row. getAdSetting finds a row by
 * hash, falling back to the code id, and getHashes lists all stored hashes for a code id. The
 * lookups and the insert catch their failures, so callers get partly filled arrays or a skipped
 * insert instead of an exception.
 */
package com.milavex.sdk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdSettingDbHelper extends SQLiteOpenHelper {
    /**
     * Volatile so that the double-checked lock in initInstance publishes a fully built helper to
     * other threads.
     */
    public static volatile AdSettingDbHelper instance;

    public AdSettingDbHelper(Context context) {
        // The database file is milavex_adsetting.db at schema version 2; a device holding a higher
        // version goes through onDowngrade instead.
        super(context, "milavex_adsetting.db", null, 2);
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (AdSettingDbHelper.class) {
                if (instance == null) {
                    instance = new AdSettingDbHelper(context);
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // s_hash is the primary key, so no two rows can share a hash; created_at holds epoch
        // milliseconds set by insertSetting.
        db.execSQL("CREATE TABLE adsetting ( s_hash  text  primary key, current_hash text ," +
                "item text ,code_id text ,settingMap text, created_at INTEGER);\n");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so an upgrade keeps the existing table and its rows unchanged.
        Logger2.logWarn("SQLiteMTAHelper  onUpgrade  oldVersion = " + oldVersion + "    newVersion = " + newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(AdSettingDbHelper.class.getName(), "Downgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        recreateTable(db);
    }

    /**
     * Dropping and recreating loses every stored row; onDowngrade, resetTable and deleteExpired
     * all end up here.
     */
    public final void recreateTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + "adsetting");
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Turns on write-ahead logging, which lets reads go on while a write is in progress.
        setWriteAheadLoggingEnabled(true);
    }

    /**
     * Returns a four-slot array: [0] item, [1] settingMap, [2] current_hash, [3] s_hash. Slots
     * stay null when nothing matches or a query throws, because errors are only logged.
     */
    public String[] getAdSetting(String codeId, String sHash) {
        String[] result = new String[4];
        Cursor cursor = null;
        try {
            if (AdSettingDbHelper.getInstance() == null) {
                 AdSettingDbHelper.initInstance(MilaVexSdk.getInstance().getContext());
            }
            SQLiteDatabase db = AdSettingDbHelper.getInstance().getReadableDatabase();
            // A non-empty hash selects that exact row; an empty or null hash selects by code id
            // instead.
            if (!TextUtils.isEmpty(sHash)){
                cursor=db.query("adsetting",null,"s_hash=?",new String[]{sHash},null,null,null);
            }else {
                cursor = db.rawQuery("select * from adsetting where code_id = ?", new String[]{String.valueOf(codeId)});
            }
            Logger2.logDebug("------getAdSetting " + cursor.getCount());
            // Only the first matching row is read, even when several rows share the code id.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                int itemtIdx = cursor.getColumnIndex("item");
                int settingMapIdx = cursor.getColumnIndex("settingMap");

                result[0] = cursor.getString(itemtIdx);
                result[1] = cursor.getString(settingMapIdx);
                int currentHashIdx = cursor.getColumnIndex("current_hash");
                int sHashIdx = cursor.getColumnIndex("s_hash");
                result[2] = cursor.getString(currentHashIdx);
                result[3] = cursor.getString(sHashIdx);
            } else {
                // no row for this hash: fall back to any row of the code id
                cursor.close();
                cursor = db.rawQuery("select * from adsetting where code_id = ?", new String[]{String.valueOf(codeId)});
                if (cursor != null&&cursor.getCount() > 0 && cursor.moveToFirst()) {
                    int itemtIdx = cursor.getColumnIndex("item");
                    cursor.getColumnIndex("settingMap");

                    // This path fills only slots 0 and 2, so settingMap and s_hash stay null in
                    // the result.
                    result[0] = cursor.getString(itemtIdx);
                    int currentHashIdx = cursor.getColumnIndex("current_hash");
                    result[2] = cursor.getString(currentHashIdx);
                }
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("AdTracker getlogs fail", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns [0], the current_hash of the last row read, and [1], every s_hash for the code id
     * joined with a trailing comma, e.g. "h1,h2,". With no rows, [0] is null and [1] is "".
     */
    public String[] getHashes(String codeId) {
        String[] result = new String[2];
        Cursor cursor = null;
        try {
            if (AdSettingDbHelper.getInstance() == null) {
                AdSettingDbHelper.initInstance(MilaVexSdk.getInstance().getContext());
            }
            SQLiteDatabase db = AdSettingDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery("select * from adsetting where code_id = ?", new String[]{String.valueOf(codeId)});
            StringBuilder shashs = new StringBuilder();
            while (cursor.moveToNext()){
                int currentHashIdx = cursor.getColumnIndex("current_hash");
                int sHashIdx = cursor.getColumnIndex("s_hash");
                result[0] = cursor.getString(currentHashIdx);
                shashs.append(cursor.getString(sHashIdx)).append(",");
            }
            result[1]=shashs.toString();
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("AdTracker getlogs fail", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public void resetTable() {
        recreateTable(getWritableDatabase());
    }

    /**
     * Adds one row for the code id. Example: with five rows already stored, the oldest is deleted
     * first, so five remain afterwards, and the new row takes that oldest row's current_hash
     * instead of the one passed in.
     */
    public static void insertSetting(String codeId,String currentHash, String item, String s_hash, String settingMap) {
        SQLiteDatabase writableDatabase = null;
        SQLiteStatement statement = null;
        try {
            SqlBuilder.InsertStatement.Builder insert = new SqlBuilder.InsertStatement.Builder();
            insert.setTable("adsetting");
            Map<String, Object> insertMap = new HashMap<>();
            insertMap.put("code_id", codeId);
            insertMap.put("item", item);
            // An empty hash is replaced by the current time in milliseconds as text, so the
            // primary key still gets a value.
            insertMap.put("s_hash", TextUtils.isEmpty(s_hash) ? System.currentTimeMillis() + "" : s_hash);
            insertMap.put("settingMap", settingMap);
            insertMap.put("current_hash", currentHash);
            // Boxed as a Long, so the binding loop below stores it with bindLong.
            insertMap.put("created_at", System.currentTimeMillis());

            if (AdSettingDbHelper.getInstance() == null) {
                AdSettingDbHelper.initInstance(MilaVexSdk.getInstance().getContext());
            }
            writableDatabase = AdSettingDbHelper.getInstance().getWritableDatabase();
            SQLiteDatabase db = AdSettingDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from " + "adsetting" + " where code_id = ? ORDER BY created_at ASC ", new String[]{String.valueOf(codeId)});
                // keep the current hash of the oldest stored row
                if (cursor!=null&&cursor.getCount()>0&&cursor.moveToFirst()) {
                    int currentHashIdx = cursor.getColumnIndex("current_hash");
                    if (currentHashIdx>-1) {
                        insertMap.put("current_hash", cursor.getString(currentHashIdx));
                    }
                }
                // at most five rows per code id: drop the oldest
                if (cursor.getCount() == 5) {
                    if (cursor.moveToFirst()) {
                        int idx = cursor.getColumnIndex("s_hash");
                        String s_hash1 = cursor.getString(idx);
                        writableDatabase.delete("adsetting", "s_hash=?", new String[]{String.valueOf(s_hash1)});
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logDebug("-------hash Exception " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            insert.setValues(insertMap);
            // The transaction wraps only the insert; the lookup and delete above run outside it.
            writableDatabase.beginTransaction();
            SqlBuilder.InsertStatement insertSql = insert.build();

            // Placeholders are bound by 1-based position in the order of the built statement's
            // column list, and each value is looked up by its column name.
            statement = writableDatabase.compileStatement(insert.build().sql);
            for (int index = 1; index <= insert.build().columns.size(); index++) {
                final String key = (String) insertSql.columns.get(index - 1);
                Object val = insertSql.values.get(key);
                // A null binds SQL NULL; values other than String, Long and Double, such as an
                // Integer, are stored as their toString text.
                if (val == null) {
                    statement.bindNull(index);
                } else {
                    if (val instanceof String) {
                        statement.bindString(index, (String) val);
                    } else if (val instanceof Long) {
                        statement.bindLong(index, ((Long) val).longValue());
                    } else if (val instanceof Double) {
                        statement.bindDouble(index, ((Double) val).doubleValue());
                    } else {
                        statement.bindString(index, val.toString());
                    }
                }
            }
            statement.execute();
            // Without this mark, endTransaction in the finally block rolls the insert back.
            writableDatabase.setTransactionSuccessful();
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("AdTracker SQL MTA insert error1: ", e);
        } finally {
            if (statement != null) {
                statement.close();
            }
            if (writableDatabase != null) {
                // Kept in its own try because endTransaction throws when beginTransaction was
                // never reached, as when an earlier step failed.
                try {
                    writableDatabase.endTransaction();
                } catch (Throwable throwable) {
                    Logger2.logErrorWithThrowable("AdTracker SQL MTA insert error2: ", throwable);
                }
            }
        }
    }

    /**
     * Builds the shared helper on first use from the SDK context, so callers need not call
     * initInstance first.
     */
    public static AdSettingDbHelper getInstance() {
        if (instance == null) {
            AdSettingDbHelper.initInstance(MilaVexSdk.getInstance().getContext());
        }
        return instance;
    }

    // drops the table once its oldest row is older than three days
    public void deleteExpired() {
        Cursor cursor = null;
        try {
            if (AdSettingDbHelper.getInstance() == null) {
                AdSettingDbHelper.initInstance(MilaVexSdk.getInstance().getContext());
            }
            SQLiteDatabase db = AdSettingDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery("select * from " + "adsetting" + " ORDER BY created_at ASC ", null);
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex("created_at");
                long created_at = cursor.getLong(idx);
                // 259200000 ms is 3 × 24 × 60 × 60 × 1000. Only the oldest row is checked, and
                // when it is too old every row goes, recent ones included.
                if (System.currentTimeMillis() - created_at > 259200000) {
                    resetTable();
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
