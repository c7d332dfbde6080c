/*
 * Blurs bitmaps with RenderScript's intrinsic Gaussian blur through one shared RenderScript
 * context; init must run before getInstance, which throws otherwise.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurProcessor {
    public static BlurProcessor instance;
    public static RenderScript renderScript;

    public static BlurProcessor getInstance() {
        if(instance != null) {
            return instance;
        }
        throw new RuntimeException("BlurKit not initialized!");
    }

    /**
     * Only the first call takes effect; later calls keep the existing RenderScript context.
     */
    public static void init(Context context) {
        if(instance != null) {
            return;//already inited
        }
        instance = new BlurProcessor();
        renderScript = RenderScript.create(context.getApplicationContext());
    }

    /**
     * Writes the result back into the given bitmap and returns that same object. Any failure is
     * only logged and the same bitmap is returned; setRadius rejects radii outside (0, 25].
     */
    public Bitmap blur(Bitmap bitmap, int radius) {
        try {
            final Allocation input = Allocation.createFromBitmap(
                    renderScript,
                    bitmap
            );
            final Allocation output = Allocation.createTyped(renderScript, input.getType());
            // U8_4 means four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            try {
                script.setRadius(radius);
                script.setInput(input);
                script.forEach(output);
                output.copyTo(bitmap);
            } finally {
                script.destroy();
                output.destroy();
                input.destroy();
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("blur error: ", e);
        }
        return bitmap;
    }
}
