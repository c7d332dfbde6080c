package com.norvabex.sspsdk.ui.rating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A star rating bar drawn in code: numStars stars of starSize pixels, filled up to the rating in
 * the first colour of the progress tint, the rest in its second colour.
 */
public class StarRatingBar extends RatingBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starSize;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarSize(int starSize) {
        this.starSize = starSize;
        requestLayout();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = starSize > 0 ? starSize : getMeasuredHeight();
        setMeasuredDimension(resolveSize(size * getNumStars(), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int size = starSize > 0 ? starSize : getHeight();
        if (size <= 0) {
            return;
        }
        int filled = getProgressTintList() == null ? 0xFFFFB400 : getProgressTintList().getColorForState(new int[0], 0xFFFFB400);
        int[] colors = new int[]{filled, 0xFFDDDDDD};
        for (int i = 0; i < getNumStars(); i++) {
            paint.setColor(i + 0.5f <= getRating() ? colors[0] : colors[1]);
            buildStar(i * size, size);
            canvas.drawPath(star, paint);
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
