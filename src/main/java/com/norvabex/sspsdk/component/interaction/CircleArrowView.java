/*
 * Draws a progress indicator shaped like an arc across the top of a circle, with a filled
 * triangular arrowhead at each end. Callers set the progress and colours, and every onDraw call
 * rebuilds the whole picture from the view's current size. Progress is shown by recolouring part
 * of the arc and arrowheads inside an offscreen layer.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Circle arrow view.
 * <br>This view show a progress circle arrow.
 */
public class CircleArrowView extends View {

    /**
     * Serves both to place the arrowheads on the circle's 45° diagonals and to split a
     * stroke-width length into equal x and y parts.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45));

    public int arcColor = Color.WHITE;
    public int arrowColor = Color.GRAY;
    public float progress;

    public Paint paint;
    public Path path;
    public RectF bounds;

    public PorterDuffXfermode xfermode;

    public CircleArrowView(final Context context) {
        super(context);
        init();
    }

    public final void init() {
        paint = new Paint();
        path = new Path();
        bounds = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * @param progress progress
     */
    public void setProgress(final float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Unlike setProgress this does not invalidate, so new colours appear on the next redraw.
     */
    public void setColors(@ColorInt final int arcColor, @ColorInt final int arrowColor) {
        this.arcColor = arcColor;
        this.arrowColor = arrowColor;
    }

    @Override
    public void onDraw(@NonNull final Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        // For a 200×200 view: stroke 15, drawableSize 185, radius 92, diameter 184 and left/top 8.
        // Insetting by the stroke keeps the thick arc inside the view.
        final int strokeWidth = (int) (Math.min(width, height) * 0.078);
        final int drawableSize = Math.min(width - strokeWidth, height - strokeWidth);
        final int radius = drawableSize / 2;

        // An offscreen layer lets the SRC_ATOP pass below see only this view's arc and arrowheads,
        // not whatever lies beneath the view.
        int saved = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        final int diameter = radius * 2;
        final int left = (width - diameter) / 2;
        final int top = (height - diameter) / 2;


        // Each arrowhead is an equilateral triangle with side 2×strokeWidth: the base spans
        // ±arrowEdge across the ring, and the apex lies strokeWidth×√3 away along the tangent.
        final double arrowEdge = strokeWidth * COS_45;
        final double arrowMidRadius = strokeWidth * Math.sqrt(3) * COS_45;

        paint.setColor(arcColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        bounds.set(left, top, left + diameter, top + diameter);
        // Angles run clockwise from 3 o'clock, so 224° to 316° covers the top, ending just past
        // the 45° diagonals where the arrowheads sit.
        canvas.drawArc(bounds, 224F, 92F, false, paint);

        paint.setStyle(Paint.Style.FILL);
        // Upper-right point of the circle (315°); the apex (+m, +m) points clockwise along the
        // arc.
        double arrowX = left + radius * (1 + COS_45);
        double arrowY = top + radius * (1 - COS_45);
        path.reset();
        path.moveTo((float) (arrowX + arrowEdge), (float) (arrowY - arrowEdge));
        path.lineTo((float) (arrowX + arrowMidRadius), (float) (arrowY + arrowMidRadius));
        path.lineTo((float) (arrowX - arrowEdge), (float) (arrowY + arrowEdge));
        path.close();
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        // Upper-left point (225°); the apex (−m, +m) points counter-clockwise.
        arrowX = left + radius * (1 - COS_45);
        arrowY = top + radius * (1 - COS_45);
        path.reset();
        path.moveTo((float) (arrowX - arrowEdge), (float) (arrowY - arrowEdge));
        path.lineTo((float) (arrowX - arrowMidRadius), (float) (arrowY + arrowMidRadius));
        path.lineTo((float) (arrowX + arrowEdge), (float) (arrowY + arrowEdge));
        path.close();
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(arrowColor);
        paint.setAntiAlias(true);
        paint.setXfermode(xfermode);
        // The doubled width makes the colour pass cover the arrowheads as well as the ring.
        // SRC_ATOP keeps it inside pixels already drawn.
        paint.setStrokeWidth(strokeWidth * 2);
        // Sweeps from the top: progress 1 gives 50°, reaching 320°, past the right end. Negative
        // progress sweeps toward the left arrowhead.
        canvas.drawArc(bounds, 270F, progress * 50F, false, paint);
        // The paint is reused, so the blend mode is cleared to keep the next draw's base arc
        // normal.
        paint.setXfermode(null);

        canvas.restoreToCount(saved);
    }

}
