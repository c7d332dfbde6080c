/*
 * A Glide bitmap transformation that crops the centre of the source to the target's aspect ratio
 * and draws that crop with rounded corners into a pooled ARGB_8888 bitmap. Any corner flagged by
 * setCorners is drawn square instead. The output keeps the crop's size in source pixels rather
 * than the target size, so the radius is scaled by the crop height over outHeight. The disk cache
 * key includes the radius and all four flags, so different settings are cached apart.
 */
package com.solvivik.smart.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class CornerTransform implements Transformation<Bitmap> {

    /**
     * The pool from which the output bitmap is taken and to which the returned resource belongs.
     */
    public BitmapPool bitmapPool;
    public float radius;
    //四个角是否用直角填充（不显示圆角）
    public boolean topLeft, topRight, bottomLeft, bottomRight;

    public CornerTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    /**
     * 设置哪些角用直角填充（不显示圆角）
     * @param tl
     * @param tr
     * @param bl
     * @param br
     */
    public void setCorners(boolean tl, boolean tr, boolean bl, boolean br) {
        // These flags feed updateDiskCacheKey as well as drawing, so set them before the
        // transformation is used.
        topLeft = tl;
        topRight = tr;
        bottomLeft = bl;
        bottomRight = br;
    }


    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        float scale;
        int width;
        int height;

        //设置图片最短长度边与view尺寸子进行一致，且尽量完整展示图像的最大内容
        //即按view宽高比在原图中取最大的区域，并进行中心裁剪
        if (outWidth > outHeight) {
            // Example: output 200x100 on a 1000x800 bitmap gives scale 0.5, a 1000x500 crop and dy
            // 150. On a 1000x400 bitmap the height 500 exceeds 400, so the crop becomes 800x400
            // with dx 100.
            scale = outHeight / (float) outWidth;
            width = bitmap.getWidth();
            height = (int) (bitmap.getWidth() * scale);

            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                scale = outWidth / (float) outHeight;
                width = (int) (bitmap.getHeight() * scale);
            }

        } else if (outWidth < outHeight) {
            // Mirrors the landscape branch: the full height is kept first, and the full width is
            // used instead when the computed width would not fit.
            scale = outWidth / (float) outHeight;
            height = bitmap.getHeight();
            width = (int) (bitmap.getHeight() * scale);

            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                scale = outHeight / (float) outWidth;
                height = (int) (bitmap.getWidth() * scale);
            }
        } else {
            // For square output the side is the shorter bitmap side, and any extra on the longer
            // side is cropped off centre.
            width = Math.min(bitmap.getWidth(), bitmap.getHeight());
            height = width;
        }

        // 按比例适配圆角尺寸
        float radius = this.radius * (height / (float) outHeight);

        //创建画布，尺寸为前面等比例的裁减区域
        Bitmap outBitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        // A new bitmap is created if the pool supplies none of this size and config.
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        //把原始图像剪切到指定为止以此在形成圆角的内部填充色
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        // CLAMP repeats edge pixels wherever the shader is sampled beyond the source.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);

        // Integer division centres the crop; an odd spare pixel ends up on the right or bottom.
        int dx = (bitmap.getWidth() - width) / 2;
        int dy = (bitmap.getHeight() - height) / 2;

        // The shader is shifted so the crop's top-left corner lands at the canvas origin.
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            //直接平移，移动充满view
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        //绘制整个圆角容器
        canvas.drawRoundRect(new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight()),
                radius, radius, paint);

        //设置为直角的角绘制矩形填充
        if (topLeft) {
            // Filling the corner square of side radius with the same image shader covers the
            // rounded cut-out, so that corner appears square.
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }

        if (topRight) {
            canvas.drawRect(canvas.getWidth()-radius, 0f, canvas.getWidth(), radius, paint);
        }

        if (bottomLeft) {
            canvas.drawRect(0f, canvas.getHeight()-radius, radius, canvas.getHeight(), paint);
        }

        if (bottomRight) {
            canvas.drawRect(canvas.getWidth()-radius, canvas.getHeight()-radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }

        // The result is tied to the pool so Glide can recycle it; the input resource is not
        // released here.
        return BitmapResource.obtain(outBitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every field that changes the output is part of the key, so a cached result is reused
        // only for identical radius and corner settings.
        messageDigest.update((getClass().getName() + radius + topLeft + topRight + bottomLeft
                + bottomRight).getBytes(CHARSET));
    }
}
