// Stand-in for Fresco (com.facebook.common.util): addresses of local resources as Fresco writes them
package com.facebook.common.util;

import android.net.Uri;

public class UriUtil {
    public static final String LOCAL_RESOURCE_SCHEME = "res";

    /** res:///<id>, the address Fresco loads a drawable of the app from. */
    public static Uri getUriForResourceId(int resourceId) {
        return new Uri.Builder().scheme(LOCAL_RESOURCE_SCHEME).path(String.valueOf(resourceId)).build();
    }
}
