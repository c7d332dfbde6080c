package com.zk.adengine.lk_interfaces;

import android.graphics.Bitmap;

/**
 * An image of the scene, decoded at the scale it is drawn.
 */
public class AdImage {
    public final Bitmap bitmap;
    public final String path;

    public AdImage(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
    }
}
