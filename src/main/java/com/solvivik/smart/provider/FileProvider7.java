/*
 * Turns a File into a content URI through the AndroidX FileProvider, using the app's package name
 * as the authority. It then attaches that URI to an Intent with a read grant and, when asked, a
 * write grant.
 */
package com.solvivik.smart.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProvider7 {
    public static Uri getUri(Context context, File file) {
        return buildUri(context, file);
    }

    /**
     * getUriForFile throws IllegalArgumentException when the file lies outside the paths
     * configured for that authority.
     */
    public static Uri buildUri(Context context, File file) {
        return FileProvider.getUriForFile(
            context, context.getPackageName(), file
        );
    }

    /**
     * Intent.setData clears any MIME type already on the intent, so use setFileUriWithType when
     * the receiver needs a type.
     */
    public static void setFileUri(Context context, Intent intent, File file, boolean isWrite) {
        intent.setData(getUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (isWrite) intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public static void setFileUriWithType(Context context, Intent intent, String type, File file, boolean isWrite) {
        Uri uri = getUri(context, file);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (isWrite) intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
