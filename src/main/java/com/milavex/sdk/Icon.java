package com.milavex.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The SDK's small built-in icons, drawn in white on a transparent 48x48 bitmap. */
public enum Icon {
    CLOSE, BACK;

    private Bitmap bitmap;

    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(5f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            if (this == CLOSE) {
                canvas.drawLine(12, 12, 36, 36, paint);
                canvas.drawLine(36, 12, 12, 36, paint);
            } else {
                canvas.drawLine(30, 10, 16, 24, paint);
                canvas.drawLine(16, 24, 30, 38, paint);
            }
        }
        return bitmap;
    }
}
