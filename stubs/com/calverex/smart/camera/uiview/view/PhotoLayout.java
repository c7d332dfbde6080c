// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the thumbnail shown after a snapshot or recording
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PhotoLayout extends FrameLayout {
    private String path;
    private String message;

    public PhotoLayout(Context context) {
        super(context);
    }

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String path, String message) {
        this.path = path;
        this.message = message;
        setVisibility(VISIBLE);
    }

    public String getPath() { return path; }
    public String getMessage() { return message; }

    public View getPhotoBtn() {
        return this;
    }
}
