package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norvabex.sspsdk.ad.visibility.ValueCallback;
import com.norvabex.sspsdk.http.HttpUtils;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.ScreenUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * An image view that loads an ad image from its URL in the background. The load callback gets 1
 * when the image is shown and 0 when it failed.
 */
public class QYNiceImageView extends ImageView {
    private ValueCallback loadCallback;
    private String imageUrl;
    private float aspectRatio;

    public QYNiceImageView(Context context) {
        this(context, null);
    }

    public QYNiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setLoadCallback(ValueCallback callback) {
        this.loadCallback = callback;
    }

    /** Rounded images get a 8 dp corner. */
    public void setRounded(boolean rounded) {
        ScreenUtils.setRoundCorner(this, rounded ? ScreenUtils.dp2px(getContext(), 8) : 0);
    }

    /** Width to height of the loaded image; 0 before it is loaded. */
    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setImageUrl(final String url) {
        imageUrl = url;
        if (url == null || url.isEmpty()) {
            notifyResult(0);
            return;
        }
        ThreadSchedulers.ioScheduler().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(imageUrl)) {
                            return;
                        }
                        if (bitmap == null) {
                            notifyResult(0);
                        } else {
                            aspectRatio = bitmap.getHeight() == 0 ? 0 : (float) bitmap.getWidth() / bitmap.getHeight();
                            setImageBitmap(bitmap);
                            notifyResult(1);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = HttpUtils.openConnectionDefault(url, "GET", null);
        if (connection == null) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            connection.disconnect();
        }
    }

    private void notifyResult(int result) {
        if (loadCallback != null) {
            loadCallback.onResult(result);
        }
    }
}
