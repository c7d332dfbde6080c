package com.zk.adengine.bitmap;

/**
 * Draws the scene's images again.
 */
public interface AdBitmapRenderer {
    void refresh();
}
