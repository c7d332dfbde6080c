// Stand-in for Fresco (com.facebook.imagepipeline): a decoded still image backed by a Bitmap
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

public class CloseableBitmap extends CloseableImage {
    public CloseableBitmap(Bitmap bitmap) {
        super(bitmap);
    }
}
