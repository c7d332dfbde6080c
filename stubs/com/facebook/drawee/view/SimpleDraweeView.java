// Stand-in for Fresco (com.facebook.drawee): image view that takes an image address; remote images are
// not fetched here, the address is kept
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends DraweeView<com.facebook.drawee.generic.GenericDraweeHierarchy> {
    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchy();

    public void setHierarchy(com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        this.hierarchyOfView = hierarchy;
    }

    private com.facebook.drawee.generic.GenericDraweeHierarchy hierarchyOfView;

    public com.facebook.drawee.generic.GenericDraweeHierarchy getHierarchy() {
        if (hierarchyOfView != null) return hierarchyOfView;
        return hierarchy;
    }

    private com.facebook.drawee.interfaces.DraweeController controller;

    /** Takes the controller's address as the image address. */
    public void setController(com.facebook.drawee.interfaces.DraweeController controller) {
        this.controller = controller;
        if (controller instanceof com.facebook.drawee.backends.pipeline.PipelineDraweeController) {
            uri = ((com.facebook.drawee.backends.pipeline.PipelineDraweeController) controller).getUri();
        }
    }

    public com.facebook.drawee.interfaces.DraweeController getController() {
        return controller;
    }

    public void setImageURI(String uriString) {
        uri = uriString == null ? null : Uri.parse(uriString);
    }

    @Override
    public void setImageURI(Uri uri) {
        this.uri = uri;
    }

    /** Shows a local drawable; the kept address is cleared. */
    public void setActualImageResource(int resourceId) {
        uri = null;
        setImageResource(resourceId);
    }

    public Uri getImageUri() {
        return uri;
    }

    private float aspectRatio;

    /** Width divided by height that the view keeps. */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
