/*
 * Decodes a drawable resource scaled down to about a requested size. A bounds-only pass reads the
 * dimensions, a power-of-two sample size is computed from them, and a second decode returns a
 * mutable ARGB_8888 bitmap.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图生成类.
 */
public class BitmapUtils {

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // If neither side exceeds the request, the sample size stays 1 and the image decodes at
        // full size.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                // Example: 4000x3000 requested at 1000x750 gives halves of 2000x1500. The size
                // grows to 2, then 4, and stops at 4 because 1500/4 = 375 < 750, so the result is
                // 1000x750.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(Context context, int resId, int reqWidth, int reqHeight) {

        //初始化属性.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag the first decode only fills outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = true;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

}
