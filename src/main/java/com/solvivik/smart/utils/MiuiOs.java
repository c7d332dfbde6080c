package com.solvivik.smart.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * MIUI (Xiaomi) specifics: its own app permission editor.
 */
public class MiuiOs {
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** MIUI's permission editor for this app. */
    public static Intent getSettingsIntent(Context context) {
        return new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.getPackageName());
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
