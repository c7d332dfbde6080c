/*
 * Draws the image as a rounded-corner picture that covers the whole view, and sizes the view to a
 * width-to-height ratio when only one side is fixed. onMeasure derives the missing side from
 * ratio, which initAttributes reads from XML at construction. onDraw replaces ImageView's own
 * drawing: it turns the drawable into a bitmap, scales it through a shader matrix so it fills the
 * view, and paints a rounded rectangle with that shader.
 */
package com.solvivik.smart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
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

import androidx.annotation.Nullable;

import com.solvivik.tuya.R;

@SuppressLint("AppCompatCustomView")
public class SmartImageView extends ImageView {

    public float borderRadius = Resources.getSystem().getDisplayMetrics().density * 5;
    /**
     * Width divided by height: the default 2 makes a view 300 px wide become 150 px tall; zero
     * turns ratio sizing off.
     */
    public float ratio = 2f;
    public BitmapShader shader;
    public Matrix matrix;
    public Paint paint;

    public SmartImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public SmartImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public SmartImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {

        // A BitmapDrawable's own bitmap is reused; any other drawable is rendered into a new
        // ARGB_4444 bitmap each time, and onDraw calls this on every draw.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        /**
         * 取 drawable 的长宽
         */

        int w = intrinsicWidth > 0 ? intrinsicWidth : getWidth();
        // Drawables with no intrinsic size report -1 and take the view's size instead; if the view
        // has not been laid out either, a side is 0 and Bitmap.createBitmap throws.
        int h = intrinsicHeight > 0 ? intrinsicHeight : getHeight();

        /**
         * 取 drawable 的颜色格式
         */

        Bitmap.Config config = Bitmap.Config.ARGB_4444;

        /**
         * 建立对应 bitmap
         */

        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        /**
         * 建立对应 bitmap 的画布
         */

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);

        /**
         * 把 drawable 内容画到画布中
         */

        drawable.draw(canvas);
        return bitmap;
    }

    public final void initAttributes(AttributeSet attributeSet) {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        if (attributeSet != null) {
            Context context = getContext();

            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SmartImageView);
            ratio = typedArray.getFloat(R.styleable.SmartImageView_ratio, ratio);
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(getDrawable());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        // The larger of the two axis ratios is used so the image covers the view: a 100x50 bitmap
        // in a 300x200 view scales by max(3, 4) = 4 to 400x200, and since the matrix has no
        // translation the extra 100 px on the right is cropped.
        if (!(bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight())) {
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        matrix.setScale(scale, scale);

        shader.setLocalMatrix(matrix);

        paint.setShader(shader);

        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // super.onDraw is not called, so scaleType and padding have no effect on drawing; the
        // rounded rectangle spans the full view bounds.
        canvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // 宽确定，高不确定
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            // Padding was subtracted above and is not added back, so the derived spec holds the
            // content size. Adding 0.5 before the cast rounds to nearest: width 301 with ratio 2
            // gives 151. If both sides are exact, or neither, the specs pass through unchanged.
            height = (int) (width / ratio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        // 高确定，宽不确定
        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0) {
            width = (int) (height * ratio + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Neither setter invalidates or requests layout; a new value is used at the next draw or
     * measure.
     */
    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
