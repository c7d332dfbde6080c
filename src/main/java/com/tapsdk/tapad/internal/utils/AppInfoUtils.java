package com.tapsdk.tapad.internal.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppInfoUtils {
    /**
     * Upper-case SHA-1 hex of the app's first signing certificate; "" when there is none.
     */
    public static String getAppSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return StringUtils.toHex(MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }
}
