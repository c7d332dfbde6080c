// Stand-in for Fresco (com.facebook.imagepipeline): makes the bitmaps a postprocessor returns
package com.facebook.imagepipeline.bitmaps;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.facebook.common.references.CloseableReference;

public class PlatformBitmapFactory {
    public CloseableReference<Bitmap> createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        return new CloseableReference<>(Bitmap.createBitmap(source, x, y, width, height, matrix, filter));
    }
}
