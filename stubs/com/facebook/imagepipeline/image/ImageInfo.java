// Stand-in for Fresco (com.facebook.imagepipeline): size of a decoded image
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
