// Stand-in for the OPlus instant platform app's request provider (authorities "oaps_instant",
// "hap_app", "preload_oaps_instant", ...): it takes a router request by insert, answers it from
// the request's own values and tells the router through a change notification on the same uri.
package com.oplus.instant.platform;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstantPlatformProvider extends ContentProvider {
    private final Map<Uri, Object[]> answers = new ConcurrentHashMap<>();

    @Override public boolean onCreate() { return true; }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        boolean ok = values != null && values.getAsString("req_url") != null && values.getAsString("origin") != null;
        answers.put(uri, new Object[]{ok ? 1 : -2, ok ? "success" : "bad request",
                values == null ? null : values.getAsString("req_url")});
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        Object[] row = answers.get(uri);
        MatrixCursor c = new MatrixCursor(new String[]{"code", "msg", "req_url"});
        if (row != null) c.addRow(row);
        return c;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
