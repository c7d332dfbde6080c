/*
 * Persists one UninstalledAdInfo under a single cache key as Base64 text of its parcel bytes, so
 * each save replaces the previous one. loadInfo decodes the stored value, resolves the ad's file
 * and hashes it. It returns the info only when AppInstallUtils.checkHash rejects that hash.
 */
package com.tapsdk.tapad.adloader;

import android.util.Base64;

import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.internal.AdFileResolver;
import com.tapsdk.tapad.internal.cache.CacheStore;
import com.tapsdk.tapad.internal.cache.SimpleCache;
import com.tapsdk.tapad.internal.tracker.experiment.parcel.ParcelSerializer;
import com.tapsdk.tapad.internal.utils.AppInstallUtils;
import com.tapsdk.tapad.internal.utils.FileHashUtils;
import com.tapsdk.tapad.model.entities.UninstalledAdInfo;

import java.io.File;

/**
 * Stores the uninstalled ad
 */
public class UninstalledAdStore {

    private static final String UNINSTALLED_AD_INFO_KEY = "uninstalled_ad_info";

    private static final CacheStore storage = new SimpleCache(AppContext.context);

    public static void clearInfo() {
        storage.remove(UNINSTALLED_AD_INFO_KEY);
    }

    public static void saveInfo(UninstalledAdInfo info) {
        String base64 = Base64.encodeToString(ParcelSerializer.serialize(info), Base64.DEFAULT);
        storage.put(UNINSTALLED_AD_INFO_KEY, base64);
    }

    public static String loadRawInfo() {
        return storage.get(UNINSTALLED_AD_INFO_KEY);
    }

    /**
     * Returns null when nothing or empty text is stored, or when the hash check passes.
     */
    public static UninstalledAdInfo loadInfo() {
        String raw = loadRawInfo();
        if (raw != null && raw.length() > 0) {
            try {
                UninstalledAdInfo info = ParcelSerializer.deserialize(Base64.decode(raw, Base64.DEFAULT), UninstalledAdInfo.CREATOR);

                File file = AdFileResolver.resolveFile(AppContext.context, info.adInfo);
                String hash = FileHashUtils.computeHash(AppContext.context, file);

                if (!AppInstallUtils.checkHash(AppContext.context, hash)) {
                    return info;
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        return null;
    }
}
