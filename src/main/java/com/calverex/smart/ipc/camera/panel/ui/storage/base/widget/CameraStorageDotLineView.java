/*
 * Draws one vertical dashed line down the horizontal centre of the view, across its full height.
 * The line's length and position come only from the size the layout gives the view.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

public class CameraStorageDotLineView extends View {

    private Paint paint;


    public CameraStorageDotLineView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x80FFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dip2px(2));
        // Dashes and gaps are each 5dp, converted to pixels. Phase 0 starts the pattern with a
        // dash at the top.
        PathEffect pathEffect = new DashPathEffect(new float[]{DensityUtil.dip2px(5), DensityUtil.dip2px(5)}, 0);
        paint.setPathEffect(pathEffect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float height = getHeight();
        float width = getWidth();

        // For a 100px-wide view the line sits at x = 50 and runs from y = 0 to the view's height.
        canvas.drawLine(width / 2F, 0, width / 2F, height, paint);
    }

    public CameraStorageDotLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }
}
