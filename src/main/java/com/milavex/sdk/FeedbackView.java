/*
 * A small clickable badge placed beside an ad. It draws a translucent rounded rectangle with a
 * centred label. A click opens FeedBackAct in a new task, passing the bound ad unit under the
 * "info" extra. bindAdUnit stores that ad and sizes and positions the badge through the parent's
 * existing layout params. onSizeChanged keeps the drawing rectangle matched to the view's bounds.
 */
package com.milavex.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.milavex.sdk.base.activity.FeedBackAct;
import com.milavex.sdk.base.models.MilavexAdUnit;

public class FeedbackView extends View {
    public Paint fillPaint;
    public Paint textPaint;
    public String label = "反馈";
    public float cornerRadius = DisplayUtils.dpToPxRounded(10.0F);
    /**
     * Paint.setTextSize takes pixels, so this value is not scaled by screen density.
     */
    public int textSize = 30;
    public RectF rect;
    public final int height = DisplayUtils.dpToPxRounded(25.0F);
    public final int width = DisplayUtils.dpToPxRounded(38.0F);

    public MilavexAdUnit adUnit;


    public FeedbackView(Context context) {
        super(context);
        this.initPaints();
    }

    public final void initPaints() {
        this.rect = new RectF();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.fillPaint = new Paint(1);
        // Alpha 0x33 gives a mostly transparent grey fill.
        this.fillPaint.setColor(0x33666666);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint(1);
        this.textPaint.setColor(0xFFFFFFFF);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        // The listener reads adUnit when the click happens, so a click before bindAdUnit sends a
        // null extra.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intentNews = new Intent(getContext(), FeedBackAct.class);
                    intentNews.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentNews.putExtra("info", adUnit);
                    getContext().startActivity(intentNews);
                } catch (Exception e) {
                    Logger2.logDebug("------Feedback onClick e " + e.getMessage());
                }
            }
        });
    }

    /**
     * Edits the object returned by getLayoutParams, so the view must already belong to a
     * FrameLayout or RelativeLayout. With null or any other params, only adUnit is stored.
     */
    public void bindAdUnit(MilavexAdUnit ad) {
        Logger2.logDebug("------setLayoutParams:  " + getLayoutParams());
        this.adUnit = ad;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.width = width;
            layoutParams.height = height;

            // Ad type 2 sits 50dp in from the right edge, and every other type sits 10dp in.
            if (ad.getAd_type() == 2) {
                layoutParams.rightMargin = DisplayUtils.dpToPxRounded(50.0F);
            } else {
                layoutParams.rightMargin = DisplayUtils.dpToPxRounded(10.0F);
            }
        } else if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.leftMargin = DisplayUtils.dpToPxRounded(10.0F);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the rounded rectangle
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

        // Draw the centered text
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the glyphs sit centred, because ascent is negative. For example,
        // with centerY 40, ascent -28 and descent 7, the baseline is 40 - (-21)/2 = 50.5.
        float textBaseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(label, rect.centerX(), textBaseline, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change, rect is empty, so onDraw paints nothing visible.
        rect.set(0, 0, w - 0, h - 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }


}
