/*
 * Paints its whole measured area as one rounded rectangle, filled either with a horizontal
 * gradient built from colors or, when colors is null or empty, with a stored solid color.
 * setBackgroundColor is overridden to record that fill color instead of setting a view background,
 * so init's transparent color becomes the default fill. setColors and setRounder change what the
 * next onDraw paints.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

public class RounderView extends View {

    public Paint paint;
    public int cornerRadius;
    public int backgroundColor;

    public RectF rect;

    public int[] colors;
    public LinearGradient gradient;

    public RounderView(Context context) {
        super(context);
        init(context);
    }

    public RounderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RounderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
        // Default radius is 5 dp converted to pixels by DpUtils; setRounder replaces it but does
        // not invalidate, so a new radius shows on the next redraw.
        cornerRadius = DpUtils.dpToPx(5.0F);
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (colors != null && colors.length > 0) {
            // One or two colors give a two-stop gradient from the first to the last, so a single
            // color yields a plain fill; three or more are spread evenly because the positions
            // array is null, e.g. three colors sit at 0, half and full width.
            if (colors.length <= 2) {
                gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, colors[0], colors[colors.length - 1], Shader.TileMode.CLAMP);
            } else {
                gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, colors, null, Shader.TileMode.CLAMP);
            }

            paint.setShader(gradient);

            rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        } else {
            // The paint is reused across draws, so a shader left from an earlier gradient has to
            // be cleared or it would override the solid color.
            paint.setShader(null);
            paint.setColor(backgroundColor);

            rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        postInvalidate();
    }

    public void setRounder(int dp) {
        this.cornerRadius = DpUtils.dpToPx(dp);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }
}
