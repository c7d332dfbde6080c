/*
 * Blurs a bitmap with RenderScript's intrinsic blur, working on a copy shrunk to 40% of its size,
 * so the returned bitmap is smaller than the input. Any failure is logged and the original bitmap
 * is returned unchanged.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {

        try {
            // 1. scaleImage
            float scale = 0.4f;

            // For example, a 1000x500 bitmap becomes 400x200 before blurring.
            int width = Math.round(bitmap.getWidth() * scale);
            int height = Math.round(bitmap.getHeight() * scale);
            Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            // The output starts as a copy of the scaled input and is then overwritten with the
            // blurred pixels.
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

            //2 use ScriptIntrinsic
            RenderScript rs = RenderScript.create(context);
            try {

            // U8_4 is the element for four 8-bit channels per pixel, as in an ARGB_8888 bitmap.
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));


            Allocation tempIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation tempOut = Allocation.createFromBitmap(rs, outputBitmap);

            // set blur radius
            scriptIntrinsicBlur.setRadius(radius);

            // start processing
            scriptIntrinsicBlur.setInput(tempIn);
            scriptIntrinsicBlur.forEach(tempOut);

            tempOut.copyTo(outputBitmap);
            return outputBitmap;
            } finally {
                // Destroys the RenderScript context on both the return and the exception path; the
                // outer catch still handles any exception.
                rs.destroy();
            }

        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("blurBitmap error", e);
            return bitmap;
        }
    }

}
