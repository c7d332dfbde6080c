/*
 * Draws a banner page indicator as a row of rounded bars, one per page, with the current page's
 * bar in the selected color and width and the others in the normal ones. Sizes, colors, radius,
 * spacing and the current position all come from the shared config of BaseIndicator; onMeasure
 * reserves the row's space and onDraw lays the bars out left to right.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.youth.banner.indicator.BaseIndicator;

public class RoundLinesIndicator2 extends BaseIndicator {

    public RoundLinesIndicator2(Context context) {
        this(context, null);
    }

    public RoundLinesIndicator2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinesIndicator2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fill style makes each bar a solid rounded rectangle rather than an outline.
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float offset = 0;
        int num = config.getIndicatorSize();
        if (num <= 1) {
            return;
        }
        // Each bar starts where the previous one ended plus the spacing: 3 pages, page 0 selected,
        // selected width 20, normal 10, space 5 gives bars at 0–20, 25–35 and 40–50.
        for (int i = 0; i < num; i++) {

            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            int width = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();

            RectF rectF = new RectF(offset, 0, width + offset, config.getHeight());
            canvas.drawRoundRect(rectF, config.getRadius(), config.getRadius(), mPaint);

            offset += width + config.getIndicatorSpace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int num = config.getIndicatorSize();
        if (num <= 1) {
            return;
        }
        // Width is reserved as if every bar had the selected width: with the numbers above, (20 +
        // 5) * 3 = 75 px. With one page or none the super measurement stays and onDraw draws
        // nothing.
        setMeasuredDimension((config.getSelectedWidth() + config.getIndicatorSpace()) * num,
                config.getHeight());
    }

}
