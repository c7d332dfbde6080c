// Stand-in for Fresco (com.facebook.drawee): a controller for one image address (nothing is fetched here)
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeController extends com.facebook.drawee.controller.AbstractDraweeController implements DraweeController {
    private final Uri uri;

    PipelineDraweeController(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
