// Stand-in for the smart-home cloud SDK (com.calverex): where camera media are saved
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaScannerUtils {
    /** Files handed to the album, in order. */
    public static final List<String> albumFiles = new CopyOnWriteArrayList<>();
    private final Context context;

    public MediaScannerUtils() {
        this(null);
    }

    public MediaScannerUtils(Context context) {
        this.context = context;
    }

    /** Whether a media file already exists (and, when checkNotEmpty, is not empty). */
    public boolean checkMediaFileExists(File file, boolean checkNotEmpty) {
        return file != null && file.isFile() && (!checkNotEmpty || file.length() > 0);
    }

    /** Hands a saved file to the media scanner so the album shows it; returns its path. */
    public String notifyAlbum(String path, String mimeType) {
        if (context != null) MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
        albumFiles.add(path);
        return path;
    }

    /** From Android 10 media go to the shared DCIM collection. */
    public static boolean whetherToSaveInDCIM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
