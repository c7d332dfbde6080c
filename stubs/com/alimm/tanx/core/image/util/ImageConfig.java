// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.image.util;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageConfig {
    public final Context context;
    public final String url;
    public final ScaleMode scaleMode;

    public interface ImageLoadCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(String message);
    }

    ImageConfig(Builder b) {
        context = b.context;
        url = b.url;
        scaleMode = b.scaleMode;
    }

    public static class Builder {
        private final Context context;
        private String url;
        private ScaleMode scaleMode = ScaleMode.FIT_CENTER;

        public Builder(Context context) { this.context = context; }

        public Builder url(String url) { this.url = url; return this; }

        public Builder scaleMode(ScaleMode mode) { this.scaleMode = mode; return this; }

        public ImageConfig build() { return new ImageConfig(this); }
    }
}
