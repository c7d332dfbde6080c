// Stand-in for Fresco (com.facebook.imagepipeline): changes a decoded bitmap before it is shown
package com.facebook.imagepipeline.request;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

public abstract class BasePostprocessor {
    /** The bitmap to show; the source unchanged unless overridden. */
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        return new CloseableReference<>(sourceBitmap);
    }
}
