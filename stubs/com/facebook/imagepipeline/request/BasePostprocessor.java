// Stand-in for Fresco (com.facebook.imagepipeline): changes a decoded bitmap before it is shown
package com.facebook.imagepipeline.request;

import android.graphics.Bitmap;

public abstract class BasePostprocessor {
    /** The bitmap to show; the source unchanged unless overridden. */
    public Bitmap process(Bitmap source) {
        return source;
    }
}
