/*
 * Turns a query Cursor into one name-to-value map. readCursorSafely rejects a null or closed
 * cursor, catches read failures and always closes the cursor. readCursor walks every row, and
 * readRow converts each column according to its storage type.
 */
package com.oplus.instant.router.util;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class ResponseUtil {

    public static Map<String, Object> readCursorSafely(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        try {
            return readCursor(cursor);
        } catch (Throwable e) {
            DebugLog.logThrowable("ResponseUtil",e);
            // Returns null on failure rather than a partial map, so callers see the same result as
            // for a null or closed cursor.
            return null;
        } finally {
            try {
                // Closing happens in finally, so the cursor is closed after a successful read and
                // after a failed one; a failure while closing is only logged.
                cursor.close();
            } catch (Throwable e) {
                DebugLog.logThrowable("ResponseUtil",e);
            }
        }
    }

    public static Map<String, Object> readCursor(Cursor cursor) throws Throwable {
        Map<String, Object> result = new HashMap<String, Object>();
        // A cursor with no rows gives an empty map, not null.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            Map<String, Object> row;
            do {
                row = readRow(cursor);
                // All rows merge into one map, so a later non-null value for a column overwrites
                // an earlier one; with two rows where code is 1 and then 2, the result holds code
                // 2.
                result.putAll(row);
            } while (cursor.moveToNext());
        }
        return result;
    }

    public static Map<String, Object> readRow(Cursor cursor) {
        Map<String, Object> row = new HashMap<String, Object>();
        String name;
        for (String columnName : cursor.getColumnNames()) {
            name = columnName;
            int columnIndex = cursor.getColumnIndex(name);
            switch (cursor.getType(columnIndex)) {
                // NULL columns are skipped, so their name is absent from the map instead of being
                // mapped to null.
                case Cursor.FIELD_TYPE_NULL:
                    break;

                case Cursor.FIELD_TYPE_INTEGER:
                    // Integers are stored as Long, floats as Double and blobs as byte arrays.
                    row.put(name, cursor.getLong(columnIndex));
                    break;

                case Cursor.FIELD_TYPE_FLOAT:
                    row.put(name, cursor.getDouble(columnIndex));
                    break;

                case Cursor.FIELD_TYPE_STRING:
                    row.put(name, cursor.getString(columnIndex));
                    break;

                case Cursor.FIELD_TYPE_BLOB:
                    row.put(name, cursor.getBlob(columnIndex));
                    break;
            }
        }

        return row;
    }
}
