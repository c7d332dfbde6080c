/*
 * Draws a centered, translucent dark disc with a faint white outer ring and a brighter inner ring,
 * sized from the view's smaller side. The paths are rebuilt whenever the size changes and once
 * after the first layout pass. onDraw reuses a single Paint and sets its color, alpha and style
 * before each of its three draws.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewTreeObserver;

public class CircleOverlayView extends View {

    public Paint paint;

    public Path circlePath = new Path();
    public Path innerPath = new Path();

    public CircleOverlayView(Context context) {
        super(context);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // These settings are cleared by paint.reset() in updatePaths once the view has a size;
        // onDraw then sets color, alpha and style itself.
        paint.setAlpha((int) (255 * 0.6));

        addLayoutListener();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.BLACK);
        // Alpha is 255 times the fraction, truncated: 0.4 gives 102, 0.3 gives 76 and 0.5 gives
        // 127.
        paint.setAlpha((int) (255 * 0.4));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(this.circlePath, paint);

        paint.setColor(Color.WHITE);
        paint.setAlpha((int) (255 * 0.3));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(this.circlePath, paint);

        paint.setAlpha((int) (255 * 0.5));
        canvas.drawPath(this.innerPath, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updatePaths();
    }

    public final void updatePaths() {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            // Example: a 300 × 200 px view gives size 200 and a base radius of 100; a size of 201
            // also gives 100 through integer division.
            int size = Math.min(width, height);

            paint.reset();
            this.circlePath.reset();
            this.innerPath.reset();

            paint.setStrokeWidth(DisplayUtils.dpToPxRounded(1.0f));

            this.circlePath.addCircle(width / 2.0f,
                    height / 2.0f,
                    (float) (size / 2 - DisplayUtils.dpToPxRounded(1.0f)),
                    Path.Direction.CCW);
            this.innerPath.addCircle(width / 2.0f,
                    height / 2.0f,
                    (float) (size / 2 - DisplayUtils.dpToPxRounded(10.0f)),
                    Path.Direction.CCW);
        }
    }

    public final void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the paths are refreshed only on the first layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                refreshPaths(CircleOverlayView.this);
            }
        });
    }

    public static void refreshPaths(CircleOverlayView view) {
        view.updatePaths();
    }
}
