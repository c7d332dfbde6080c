package com.solvivik.smart.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads pictures into ImageViews through Glide: network URLs, local files, drawables and video
 * frames, plain, circular or with rounded corners.
 */
public class ImageLoader {
    private static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) instance = new ImageLoader();
            }
        }
        return instance;
    }

    public void bindImageUrl(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public void bindImageUrl(String url, ImageView imageView, int placeholder, int error) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    public void bindCircleImageUrl(String url, ImageView imageView) {
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    public void bindCircleImageUrl(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }

    public void bindImageFile(String path, ImageView imageView) {
        Glide.with(imageView).load(new File(path)).into(imageView);
    }

    public void bindImageResource(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public void bindRoundImageUrl(String url, ImageView imageView, int radius, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    /** Rounds the two top corners only. */
    public void bindRoundImageUrlLTRB(String url, ImageView imageView, int radius, int placeholder) {
        bindRoundImageUrlLTRB(url, imageView, 1, radius, placeholder);
    }

    /** Type 1 rounds the two top corners only; any other type rounds all four. */
    public void bindRoundImageUrlLTRB(String url, ImageView imageView, int type, int radius, int placeholder) {
        CornerTransform transform = new CornerTransform(imageView.getContext(), radius);
        if (type == 1) transform.setCorners(false, false, true, true);
        Glide.with(imageView).asBitmap().load(url).placeholder(placeholder).error(placeholder).transform(transform).into(imageView);
    }

    /** Shows the first frame of the video. */
    public void bindVideo(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(RequestOptions.frameOf(0)).into(imageView);
    }
}
