/*
 * Opens a local SQLite database at version 1 that holds one table of auto-numbered rows with a
 * varchar(200) title column.
 */
package com.solvivik.smart.shop.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import androidx.annotation.Nullable;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "my_database.db1";  //数据库名称
    public static final int DATABASE_VERSION = 1;      //数据库版本
    public static final String COLUMN_TITLE = "title";       //标题
    public final static String TABLE_NAME = "t_person"+"1"; //表名

    public DBHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when the database file is first created. An existing
        // file keeps its schema, since onUpgrade is called only when DATABASE_VERSION rises and
        // its body is empty.
        String sql = "create table " + TABLE_NAME + " (" + BaseColumns._ID + " integer primary key autoincrement," + COLUMN_TITLE + " varchar(200)" + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
