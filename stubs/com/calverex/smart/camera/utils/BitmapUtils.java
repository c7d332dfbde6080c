// Stand-in for the camera SDK utils (com.calverex.smart.camera.utils): saves a picture as a JPEG file
package com.calverex.smart.camera.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    /** Writes the bitmap to dir/name as a JPEG; false when it cannot be written. */
    public static boolean savePhotoToSDCard(Bitmap bitmap, String dir, String name) {
        if (bitmap == null || dir == null || name == null) return false;
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return false;
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
