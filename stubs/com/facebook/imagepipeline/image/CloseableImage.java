// Stand-in for Fresco (com.facebook.imagepipeline): a decoded image
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

public class CloseableImage implements ImageInfo {
    private final Bitmap bitmap;

    public CloseableImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getUnderlyingBitmap() {
        return bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
