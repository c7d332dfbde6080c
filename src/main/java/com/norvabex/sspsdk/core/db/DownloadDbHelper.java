package com.norvabex.sspsdk.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        // Version 4: an older file runs onUpgrade, a newer one runs onDowngrade.
        super(context, "ssp_sdk_x6t1f.db", null, 4);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // Not to execute any task if database is not opened.
        if (!db.isOpen()) {
            return;
        }
        createDownloadTable(db);
    }

    /**
     * Errors are logged and not thrown, so onCreate and onDowngrade always complete.
     */
    public final void createDownloadTable(@NonNull SQLiteDatabase db) {
        try {
            // "if not exists" lets this also run after a failed drop. A new column must be added
            // here and as a new upgrade case.
            db.execSQL("create table if not exists A" +
                    "( _id integer not null primary key autoincrement," +
                    "c TEXT," +
                    "h TEXT," +
                    "g TEXT," +
                    "a TEXT," +
                    "b TEXT," +
                    "d TEXT," +
                    "e TEXT," +
                    "f INTEGER," +
                    "j INTEGER," +
                    "c_time INTEGER," +
                    "k INTEGER," +
                    "i INTEGER, " +
                    "l TEXT " +
                    ");");
            } catch (SQLiteFullException sqFull) {
            Logger.logError("ssp_db", "createDownloadApkFileTable: ", sqFull);

        } catch (Exception e) {
            Logger.logError("ssp_db", "createDownloadApkFileTable: ", e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Logger.logError("DBHelper", "onDowngrade: " + oldVersion, null);
            try {
                // A downgrade discards every stored row, then rebuilds the table with the full
                // current schema.
                db.execSQL("DROP TABLE IF EXISTS A");
            } catch (SQLiteFullException sqFull) {
                Logger.logError("ssp_db", "dropDownloadApkFileTable: ", sqFull);

            } catch (Exception e) {
                Logger.logError("ssp_db", "dropDownloadApkFileTable: ", e);
            }
            createDownloadTable(db);
        } catch (Exception ex) {
            Logger.logError("DBHelper", "onDowngrade: ", ex);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            return;
        }
        // Each step falls through to the later ones; a failing step stops the migration and the
        // old version is kept.
        try {
            // Cases fall through, so each step relies on columns added by earlier ones. For
            // example, from 2 to 4 adds i and then l. An oldVersion outside 1 to 3 changes
            // nothing. A column that already exists is skipped; other errors are rethrown, so
            // the version is not recorded and the upgrade runs again on the next open.
            switch (oldVersion) {
                case 1:
                    addColumn(db, "alter table A add column k integer ");
                case 2:
                    addColumn(db, "alter table A add column i integer ");
                case 3:
                    addColumn(db, "alter table A add column l TEXT ");
                    break;
            }
        } catch (RuntimeException e) {
            Logger.logError("DBHelper", "onUpgrade: " + oldVersion, e);
            throw e;
        }
    }

    private static void addColumn(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            String msg = e.getMessage();
            if (msg == null || !msg.contains("duplicate column name")) {
                throw e;
            }
        }
    }
}
