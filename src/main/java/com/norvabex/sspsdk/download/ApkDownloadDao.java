/*
 * Reads and writes download configs in SQLite table A through the shared DatabaseManager. Each
 * method gets the manager and a database, returns early with an empty list, null or nothing when
 * either is missing, runs one SQL statement and releases the manager in a finally block. Errors
 * are logged, not thrown, so callers get empty or partial results instead of exceptions. Column
 * letters map to config fields: a url, b appName, c downloadKey, d appIcon, e extra JSON, f
 * status, g fileName, h apkName, i dbEventType, j size, k realDownloadType, l packageName.
 */
package com.norvabex.sspsdk.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.core.db.DatabaseManager;
import com.norvabex.sspsdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载配置的数据库操作类，封装对sqlite的增删改查操作
 */
public class ApkDownloadDao {

    @SuppressLint("StaticFieldLeak")
    private volatile static ApkDownloadDao instance;

    public static ApkDownloadDao getInstance(Context context) {
        // Double-checked locking on the volatile field means concurrent first callers still create
        // at most one instance.
        if (instance == null) {
            synchronized (ApkDownloadDao.class) {
                if (instance == null) {
                    instance = new ApkDownloadDao();
                }
            }
        }
        return instance;
    }

    /**
     * 查询所有任务
     */
    @NonNull
    public List<ApkDownloadConfig> queryAllConfigs() {
        List<ApkDownloadConfig> configs = new ArrayList<>();
        DatabaseManager manager = DatabaseManager.getInstance();
        if (manager == null) {
            return configs;
        }
        SQLiteDatabase db = manager.acquireDatabase();
        if (db == null) {
            return configs;
        }

        // Each row is rebuilt through the builder, so the extra JSON in column e is parsed again
        // into the download-type fields.
        try {
            Cursor cursor = db.rawQuery("select * from A" , null);
            while (cursor.moveToNext()) {
                // Column j goes into setDownloadLength, and the config constructor assigns that
                // builder value to fileSize, so the size that insertConfig wrote comes back as
                // getFileSize.
                ApkDownloadConfig config = new ApkDownloadConfig.ApkDownloadConfigBuilder()
                        .setDownloadKey(cursor.getString(cursor.getColumnIndex("c")))
                        .setAppName(cursor.getString(cursor.getColumnIndex("b")))
                        .setAppIcon(cursor.getString(cursor.getColumnIndex("d")))
                        .setDownloadUrl(cursor.getString(cursor.getColumnIndex("a")))
                        .setFileName(cursor.getString(cursor.getColumnIndex("g")))
                        .setStatus(cursor.getInt(cursor.getColumnIndex("f")))
                        .setDownloadExtraJson(cursor.getString(cursor.getColumnIndex("e")))
                        .setDownloadLength(cursor.getInt(cursor.getColumnIndex("j")))
                        .setApkName(cursor.getString(cursor.getColumnIndex("h")))
                        .setRealDownloadType(cursor.getInt(cursor.getColumnIndex("k")))
                        .setDbEventType(cursor.getInt(cursor.getColumnIndex("i")))
                        .setPackageName(cursor.getString(cursor.getColumnIndex("l")))
                        .build();
                configs.add(config);
                config.toDebugString();
            }
            cursor.close();
        } catch (Exception e) {
            // A failing row ends the loop, and the rows already added are still returned.
            Logger.logError("ssp_sdk", "ssp_downloader", e);
        } finally {
            // Runs after success and failure alike, pairing the acquireDatabase call above.
            manager.release();
        }

        return configs;
    }

    /**
     * 插入数据库
     */
    public void insertConfig(ApkDownloadConfig config) {
        DatabaseManager manager = DatabaseManager.getInstance();
        if (manager == null) {
            return;
        }
        SQLiteDatabase db = manager.acquireDatabase();
        if (db == null) {
            return;
        }
        config.toDebugString();
        try {
            // Java evaluates the array left to right, so getDownloadKey runs before
            // getOrCreateFileName; when apkName is empty the key is derived from the file name,
            // and column g gets that same name.
            db.execSQL("insert into A (c,a, b,d,f,e,j,h,g,k,l,i) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{config.getDownloadKey(), config.getDownloadUrl(), config.getAppName(), config.getAppIcon(), config.getStatus(),
                            config.getAppDetailUrl(), config.getFileSize(), config.getApkName(), config.getOrCreateFileName(),
                            config.getRealDownloadType(), config.getPackageName(), config.getDbEventType()});
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_downloader", e);
        } finally {
            manager.release();
        }
    }

    /**
     * 删除数据库
     * @param c downloadKey
     */
    public void deleteConfig(String c) {
        DatabaseManager manager = DatabaseManager.getInstance();
        if (manager == null) {
            return;
        }
        SQLiteDatabase db = manager.acquireDatabase();
        if (db == null) {
            return;
        }
        try {
            // Removes every row whose key column c equals the argument; a key with no row changes
            // nothing.
            db.execSQL("delete from A where c=?", new String[]{c});
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_downloader", e);
        } finally {
            manager.release();
        }
    }

    /**
     * 更新数据库
     */
    public void updateConfig(ApkDownloadConfig config) {
        DatabaseManager manager = DatabaseManager.getInstance();
        if (manager == null) {
            return;
        }
        SQLiteDatabase db = manager.acquireDatabase();
        if (db == null) {
            return;
        }
        try {
            config.toDebugString();
            // Finds the row by the downloadKey in column c and rewrites the other columns except a
            // and g, so the stored url and file name stay as inserted; column j again gets
            // getFileSize.
            db.execSQL("update A set b=?, d=?, f=?, j=?,e=?,h=?,k=?,i=?,l=? where c=?",
                    new Object[]{config.getAppName(), config.getAppIcon(), config.getStatus(),
                            config.getFileSize(), config.getAppDetailUrl(), config.getApkName(),
                            config.getRealDownloadType(), config.getDbEventType(), config.getPackageName(), config.getDownloadKey()});
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_downloader", e);
        } finally {
            manager.release();
        }
    }

    /**
     * 查询配置
     * @param c downloadKey 或 apkName
     */
    @Nullable
    public ApkDownloadConfig queryConfig(String c) {
        DatabaseManager manager = DatabaseManager.getInstance();
        if (manager == null) {
            return null;
        }
        SQLiteDatabase db = manager.acquireDatabase();
        if (db == null) {
            return null;
        }

        // Stays null when no row matches or the query throws before build.
        ApkDownloadConfig config = null;
        try {
            // Matches either the key column c or the apkName column h, so a caller may pass either
            // value; when several rows match, only the first row the cursor returns is used.
            Cursor cursor = db.rawQuery("select * from A where c=? or h=?" ,new String[]{c, c});
            if (cursor.moveToFirst()) {
                config = new ApkDownloadConfig.ApkDownloadConfigBuilder()
                        .setDownloadKey(cursor.getString(cursor.getColumnIndex("c")))
                        .setAppName(cursor.getString(cursor.getColumnIndex("b")))
                        .setAppIcon(cursor.getString(cursor.getColumnIndex("d")))
                        .setDownloadUrl(cursor.getString(cursor.getColumnIndex("a")))
                        .setFileName(cursor.getString(cursor.getColumnIndex("g")))
                        .setStatus(cursor.getInt(cursor.getColumnIndex("f")))
                        .setDownloadExtraJson(cursor.getString(cursor.getColumnIndex("e")))
                        .setDownloadLength(cursor.getInt(cursor.getColumnIndex("j")))
                        .setApkName(cursor.getString(cursor.getColumnIndex("h")))
                        .setRealDownloadType(cursor.getInt(cursor.getColumnIndex("k")))
                        .setDbEventType(cursor.getInt(cursor.getColumnIndex("i")))
                        .setPackageName(cursor.getString(cursor.getColumnIndex("l")))
                        .build();
                config.toDebugString();
            }
            cursor.close();
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_downloader", e);
        } finally {
            manager.release();
        }
        return config;
    }
}
