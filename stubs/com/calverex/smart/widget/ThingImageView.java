// Stand-in for the smart-home UI kit (com.calverex.smart.widget): image view loading a picture by URL (a Fresco drawee)
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class ThingImageView extends SimpleDraweeView {
    public ThingImageView(Context context) {
        super(context);
    }

    public ThingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float cornerRadius;

    /** Rounds the picture's corners by this radius (px). */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        setClipToOutline(radius > 0);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /** Shows this drawable tinted with the colour. */
    public void setImageResource(int resId, int tintColor) {
        setImageResource(resId);
        setColorFilter(tintColor);
    }

    /** Shows the picture at this URL; null clears it. */
    public void setImageUrl(String url) {
        if (url == null) setImageDrawable(null);
        else setImageURI(url);
    }
}
