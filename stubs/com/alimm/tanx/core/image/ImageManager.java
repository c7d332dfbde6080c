// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.image;

import android.content.Context;

import com.alimm.tanx.core.image.util.ImageConfig;

/** The media app registers its image loader here; without one no image is loaded. */
public class ImageManager {
    private static ImageLoader loader;

    public interface ImageLoader {
        void load(ImageConfig config, ImageConfig.ImageLoadCallback callback);
    }

    public static void setLoader(ImageLoader imageLoader) {
        loader = imageLoader;
    }

    public static ImageLoader getLoader() {
        return loader;
    }

    public static ImageConfig.Builder with(Context context) {
        return new ImageConfig.Builder(context);
    }
}
