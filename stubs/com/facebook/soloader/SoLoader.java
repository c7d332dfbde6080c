// Stand-in for Facebook SoLoader (com.facebook.soloader): native libraries are not loaded on the
// JVM; init only records that it ran.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static boolean initialized;

    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
    }
}
