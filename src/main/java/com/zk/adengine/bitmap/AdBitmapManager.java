package com.zk.adengine.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zk.adengine.lk_interfaces.AdImage;
import com.zk.adengine.lk_interfaces.AdSdkCallback;

import java.util.HashMap;

/**
 * Decodes and caches the scene's images by path and scale, and asks the host to redraw.
 */
public class AdBitmapManager implements AdBitmapRenderer {
    private final HashMap<String, AdImage> cache = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = this::refresh;
    public int screenWidth, screenHeight;
    public int orientation;
    public AdSdkCallback callback;

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setCallback(AdSdkCallback callback) {
        this.callback = callback;
    }

    /** The image at path scaled by scale; null if it cannot be decoded. */
    public synchronized AdImage loadImage(String path, float scale, int type) {
        String key = path + "@" + scale;
        AdImage image = cache.get(key);
        if (image != null) return image;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        if (scale > 0 && scale != 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        image = new AdImage(path, bitmap);
        cache.put(key, image);
        return image;
    }

    public AdImage createImage(int width, int height, Bitmap.Config config) {
        return new AdImage(null, Bitmap.createBitmap(width, height, config));
    }

    public void refreshDelayed(long millis) {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, millis);
    }

    @Override
    public void refresh() {
        if (callback != null) callback.onEvent("refresh", 0, 0, null);
    }

    public synchronized void release() {
        handler.removeCallbacks(refreshTask);
        cache.clear();
        callback = null;
    }
}
