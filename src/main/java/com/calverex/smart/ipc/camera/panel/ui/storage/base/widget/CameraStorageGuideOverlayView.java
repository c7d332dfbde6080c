/*
 * Darkens the whole view with a translucent black layer, cuts a rounded transparent hole over the
 * given rectangle, and outlines that hole with a dashed border. The rectangle is fixed at
 * construction and read on every draw, so it must be in this view's coordinates. onDraw applies
 * the steps in order: mask, then clear, then border.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * Description: 引导蒙层视图，用于显示引导蒙层UI
 */
public class CameraStorageGuideOverlayView extends FrameLayout {

    private final Paint backgroundPaint;
    private final Paint clearPaint;
    private final Paint dashPaint;
    private final RectF highlightRect;

    public CameraStorageGuideOverlayView(Context context, RectF highlightRect) {
        super(context);
        this.highlightRect = highlightRect;
        // A FrameLayout skips onDraw by default; without this call the mask would never be drawn.
        setWillNotDraw(false);
        // Drawing into the view's own layer lets the CLEAR paint make the hole transparent within
        // that layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 背景画笔（半透明黑色遮罩）
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xB3000000);

        // 清除画笔（用于挖出高亮区域）
        clearPaint = new Paint();
        // CLEAR erases whatever is already in the layer under the shape, which is the mask drawn
        // just before.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 虚线框画笔
        dashPaint = new Paint();
        dashPaint.setColor(0x80FFFFFF);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DensityUtil.dip2px(2));
        dashPaint.setAntiAlias(true);
        PathEffect pathEffect = new DashPathEffect(
                new float[]{DensityUtil.dip2px(5), DensityUtil.dip2px(5)}, 0);
        dashPaint.setPathEffect(pathEffect);
    }

    private void drawDashedBorder(Canvas canvas) {
        RectF dashRect = new RectF(highlightRect);
        // Growing the rectangle by 1px on each side puts the border just outside the hole. Its
        // corners match the hole's 20px radius.
        dashRect.inset(-1, -1);
        float cornerRadius = 20;
        canvas.drawRoundRect(dashRect, cornerRadius, cornerRadius, dashPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 1. 绘制背景蒙层
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

        // 2. 挖出高亮区域
        canvas.drawRoundRect(highlightRect, 20, 20, clearPaint);

        // 3. 绘制虚线框
        drawDashedBorder(canvas);
    }
}
