/*
 * A view that draws a filled circle in its current colour, optionally ringed by a stroke in a
 * selection colour, and can pulse that colour's brightness. startAnimation converts the colour to
 * HSV and starts a Handler loop on message 1. Each message shifts the V component by step, wraps
 * it, rebuilds color, redraws and reposts itself after a delay derived from duration.
 * onDetachedFromWindow pauses a loop that is running, onAttachedToWindow resumes it, and
 * stopAnimation cancels it.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.tuya.R;

public class CircleView extends View {
    public int centerX;
    public int centerY;
    public int radius;
    public Paint paint;
    public int color;
    public int duration=0;
    public int frameCount=0;
    /**
     * 呼吸灯管控
     */
    public int steps=60;
    public boolean running;
    public float brightness;
    public float step=0;
    public float[] hsv = new float[3];
    public Paint selectPaint;
    public int selectColor=-1;
    public int strokeWidth=4;
    private boolean pulsePending;


    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the view.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    frameCount++;
                    if(   frameCount==   3  ){
                        frameCount=0;
                    }
                    // In rising mode, V climbs from 0.2 by 1/60 per frame. Once it would pass 1,
                    // it jumps back to brightness, which is 0.2.
                    if (running) {
                        float brightnessEd =hsv[2];
                        float newBrightnessE=brightnessEd+step;
                        /**
                         * 如果到最大亮度就再次设置为最小
                         */
                        if(newBrightnessE>1){
                            hsv[2]=brightness;
                        }else {
                            hsv[2]=newBrightnessE;
                        }

                    } else {
                        // In falling mode, V drops by its starting value divided by 60, and once
                        // it would fall below 0.2 it resets to that starting value. For example, V
                        // 0.9 gives a step of 0.015, so the 47th frame wraps.
                        float brightnessEd =hsv[2];
                        float newBrightnessE=brightnessEd-step;
                        /**
                         * 如果到一定亮度就再次设置为最大
                         */
                        if(newBrightnessE<0.2){
                            hsv[2]=brightness;
                        }else {
                            hsv[2]=newBrightnessE;
                        }
                    }
                    color = Color.HSVToColor(hsv);
                    invalidate();
                    // The delay is 1000*duration/60 milliseconds, in integer arithmetic. For
                    // example, duration 3 gives 50 ms, while duration 0, the default, gives 0 and
                    // reposts at once.
                    handler.sendEmptyMessageDelayed(1, 1000*duration/60);
                    break;
            }
        }
    };


    public CircleView(Context context) {
        super(context);
        initAttrs(context, null);
    }


    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        paint = new Paint();
        paint.setAntiAlias(true);
        int defColor = Color.parseColor("#FFFFFF");
        color = a.getColor(R.styleable.CircleView_color, defColor);
        paint.setColor(color);
        a.recycle();

        // Replaces the field default of 4 with 2dp in pixels. setSelectColor uses this value as
        // the ring width.
        strokeWidth = DpUtils.dpToPx(2);
    }

    public void startAnimation(boolean isRuning) {
        running = isRuning;
        //使用 HSV 颜色空间来手动调整亮度而不影响色相和饱和度
        Color.colorToHSV(color, hsv);
        // brightness is the value V resets to: 0.2 when rising, the colour's own V when falling.
        brightness=isRuning?0.2f:hsv[2];
        step=(float)(isRuning?1.0f:hsv[2])/steps;
        LgUtil.logDebug(step+"=colorStep");
        // Clearing pending messages first keeps a single loop running when startAnimation is
        // called again.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }
    public  void  stopAnimation(){
        pulsePending = false;
        handler.removeMessages(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pulsePending) {
            pulsePending = false;
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether a frame was queued, so that onAttachedToWindow restarts only a loop that
        // was running.
        pulsePending = handler.hasMessages(1);
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }
    public  int  getColor(){
        return color;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The radius leaves room for the ring, which is drawn at radius+strokeWidth. For example,
        // width 100 and stroke 6 give a radius of 38 and a ring centred at 44 whose outer edge
        // reaches 47, inside the 50 half-width.
        radius = getMeasuredWidth() / 2 - strokeWidth * 2;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setColor(color);
    }

    public void setColor(int color) {
        float v[] = new float[3];
        // setColor does not touch hsv, so a running pulse replaces this colour on its next frame
        // with one rebuilt from its own hsv.
        Color.colorToHSV(color, v);
        /**
         * 亮度低于0.2时提升到0.2
         */
        if(v[2]<0.2){
            v[2]=0.2f;
            this.color=Color.HSVToColor(v);
        }else {
            this.color = color;
        }
        paint.setColor(this.color);
        postInvalidate();
    }
    public  void  setDuration(int duration){
        this.duration=duration;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint is re-coloured on each draw because the pulse loop changes color without
        // touching paint.
        paint.setColor(color);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // The ring is drawn only after setSelectColor has created selectPaint with a value other
        // than -1.
        if(selectColor!=-1&&selectPaint!=null){
            canvas.drawCircle(centerX, centerY, radius+strokeWidth, selectPaint);
        }
    }

    public void setSelectColor(int selectColor) {
        if (selectPaint==null){
            selectPaint = new Paint();
        }
        selectPaint.setStrokeWidth(strokeWidth);
        selectPaint.setStyle(Paint.Style.STROKE);
        // 设置抗锯齿
        selectPaint.setAntiAlias(true);
        // -1 is the int value of opaque white, so passing white turns the ring off instead of
        // drawing a white one.
        if (selectColor!=-1){
            selectPaint.setColor(selectColor);
        }else {
            selectPaint.setColor(0);
        }
        this.selectColor = selectColor;
        invalidate();
    }
}
