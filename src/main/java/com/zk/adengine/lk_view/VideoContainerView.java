package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import com.zk.adengine.lk_sdk.AdContext;

/**
 * Holds a scene video; shows its default picture until the video draws.
 */
public class VideoContainerView extends FrameLayout {
    public final AdContext context;

    public VideoContainerView(AdContext context) {
        super(context.androidContext);
        this.context = context;
    }

    /** path is relative to the scene's folder. */
    public void setDefaultBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(context.pathPrefix + path);
        if (bitmap != null) setBackground(new BitmapDrawable(getResources(), bitmap));
    }
}
