// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the landscape snapshot thumbnail that flies to its
// button
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.io.File;

public class FlickerImageView extends ImageView {
    private String path;

    public FlickerImageView(Context context) {
        super(context);
    }

    public FlickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shrinks to the scales while moving by the offset, over the duration. */
    public void setFlickerAnimation(float toXScale, float toYScale, int toXDelta, int toYDelta, long duration, boolean fillAfter) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, toXScale, 1f, toYScale));
        set.addAnimation(new TranslateAnimation(0, toXDelta, 0, toYDelta));
        set.setDuration(duration);
        set.setFillAfter(fillAfter);
        startAnimation(set);
    }

    /** Shows the picture (a file path or an address). */
    public void loadImage(String path) {
        this.path = path;
        setVisibility(VISIBLE);
        if (path != null) {
            setImageURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        }
    }

    public String getPath() {
        return path;
    }
}
