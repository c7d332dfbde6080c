package com.tapsdk.tapad.internal;

import android.content.Context;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.io.File;

/**
 * Where the APK of an app-download ad is stored: <cache>/tapad/apk/<package or track id>.apk.
 */
public class AdFileResolver {
    public static File resolveFile(Context context, AdInfo adInfo) {
        String name = adInfo.appInfo != null && adInfo.appInfo.packageName.length() > 0 ? adInfo.appInfo.packageName : adInfo.trackId;
        return new File(new File(context.getCacheDir(), "tapad/apk"), name + ".apk");
    }
}
