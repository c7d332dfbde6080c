package com.oplus.stdid.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import app.idcheck.IdProvider;
import app.idcheck.TokenValidator;

/**
 * Reads ids from the system's id service, a provider at content://<authority>/ids answering rows
 * (key, value) for the keys asked in the selection arguments; "refresh" asks it to make new ones.
 */
public class OuidStore {
    public static String authority = "com.oplus.stdid.provider";

    public static class StoreHolder {
        public static final OuidStore INSTANCE = new OuidStore();
    }

    public void loadIds(Context context, List<String> keys, boolean refresh) {
        if (keys.isEmpty()) return;
        Uri uri = Uri.parse("content://" + authority + "/ids").buildUpon()
                .appendQueryParameter("refresh", String.valueOf(refresh)).build();
        try (Cursor c = context.getContentResolver().query(uri, null, null, keys.toArray(new String[0]), null)) {
            while (c != null && c.moveToNext()) {
                String key = c.getString(0), value = c.getString(1);
                if (keys.contains(key) && !TextUtils.isEmpty(value)) {
                    OuidSdkProvider.SingletonHolder.INSTANCE.cache.put(key,
                            new TokenValidator(value, System.currentTimeMillis() + IdProvider.getExpireTime(key)));
                }
            }
        } catch (Exception e) {
            app.idcheck.IdLog.logException("loadIds", e);
        }
    }
}
