package com.oplus.stdid.sdk;

import android.content.Context;

import java.util.List;

import app.idbase.BaseProvider;
import app.idcheck.IdProvider;
import app.idcheck.TokenValidator;

public class OuidSdkProvider extends BaseProvider {

    @Override // app.idbase.BaseProvider
    public void applyDefaults(Context context, List<String> pending, boolean refresh) {
        // Defaults go first because each key that gets one is removed from the list, so loadIds
        // only receives the keys still pending.
        nvl(pending, "OUID", "");
        nvl(pending, "OUID_STATUS", "FALSE");
        OuidStore.StoreHolder.INSTANCE.loadIds(context, pending, refresh);
    }

    // Caches a default value with its expiry time for a requested key and drops the key from the pending list.
    public final void nvl(List<String> list, String str, String str2) {
        if (list.contains(str)) {
            // Expiry is the current time plus that key's expire time.
            this.cache.put(str, new TokenValidator(str2, System.currentTimeMillis() + IdProvider.getExpireTime(str)));
            list.remove(str);
        }
    }

    public static class SingletonHolder {
        public static final OuidSdkProvider INSTANCE = new OuidSdkProvider();
    }
}
