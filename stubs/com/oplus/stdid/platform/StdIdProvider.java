// Stand-in for the OPlus system id service (standard device ids, authority "com.oplus.stdid.provider"):
// answers (key, value) rows for the asked keys. Device-wide ids are random per service instance
// (new ones when "refresh" is true); AUID and APID are derived from the device id and the caller.
package com.oplus.stdid.platform;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StdIdProvider extends ContentProvider {
    private final Map<String, String> deviceIds = new ConcurrentHashMap<>();

    @Override public boolean onCreate() { return true; }

    private String value(String key, boolean refresh) throws Exception {
        if (key.equals("AUID") || key.equals("APID")) {
            String caller = getCallingPackage() != null ? getCallingPackage() : getContext().getPackageName();
            byte[] d = MessageDigest.getInstance("SHA-256").digest((value("DUID", false) + key + caller).getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) sb.append(String.format("%02x", d[i]));
            return sb.toString();
        }
        if (refresh) deviceIds.remove(key);
        return deviceIds.computeIfAbsent(key, k -> UUID.randomUUID().toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] keys, String sort) {
        boolean refresh = "true".equals(uri.getQueryParameter("refresh"));
        MatrixCursor c = new MatrixCursor(new String[]{"key", "value"});
        try {
            for (String k : keys) c.addRow(new Object[]{k, value(k, refresh)});
        } catch (Exception e) {
            return null;
        }
        return c;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
