package com.tapsdk.tapad.model.entities;

import org.json.JSONObject;

/**
 * An image of an ad: URL and size in pixels.
 */
public class ImageInfo {
    public final String imageUrl;
    public final int width;
    public final int height;

    public ImageInfo(TapAdResp.ImageInfo image) {
        this(image.getImageUrl(), image.getWidth(), image.getHeight());
    }

    public ImageInfo(JSONObject json) {
        this(json.optString("image_url"), json.optInt("width"), json.optInt("height"));
    }

    public ImageInfo(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }
}
