/*
 * Image view that draws its current drawable as a bitmap through a shader, scaled to cover the
 * view and clipped to a rounded rectangle. onDraw turns the drawable into a bitmap, wraps it in a
 * clamped BitmapShader, sets one uniform scale on the shared matrix, and fills a rounded rect with
 * the shared paint.
 */
package com.milavex.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView  extends ImageView {
   /**
    * Used as both the x and y radius of the rounded rect, in pixels, and read on every draw.
    */
   public int cornerRadius = 20;

    public BitmapShader shader;
    public Matrix matrix = new Matrix();
    public Paint paint;

    public final Bitmap drawableToBitmap(Drawable drawable){
        if(drawable instanceof BitmapDrawable){
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables that report no intrinsic size are rendered at the view's current size instead.
        int a = drawable.getIntrinsicWidth()<=0 ? getWidth() : drawable.getIntrinsicWidth();
        int b = drawable.getIntrinsicHeight()<=0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(a,b,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,a,b);
        drawable.draw(canvas);
        return bitmap;
    }


    public RoundImageView(Context context){
        this(context,null);
    }
    public RoundImageView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so ImageView's own scaleType and image matrix have no
        // effect here.
        if(getDrawable()==null){
            return;
        }

        Bitmap bitmap = drawableToBitmap(getDrawable());

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        if(bitmap.getWidth()!= getWidth() || bitmap.getHeight() != getHeight()){
            // Taking the larger ratio makes the image cover the whole view, anchored at the
            // top-left: a 100x50 bitmap in a 200x200 view gives max(2, 4) = 4, so it is drawn
            // 400x200 and the right half is cut off.
            scale = Math.max(getWidth()*1.0f/bitmap.getWidth(),getHeight()*1.0f/bitmap.getHeight());
        }

        matrix.setScale(scale,scale);

        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rect = new RectF(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rect,cornerRadius,cornerRadius,paint);
    }

}
