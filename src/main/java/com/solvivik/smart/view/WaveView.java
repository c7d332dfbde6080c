/*
 * Draws expanding, fading circles centered in the view. start sets running and runs drawRunnable,
 * which adds a Circle and reposts itself every speed ms while running is true. onDraw gets each
 * circle's radius and alpha from its age, drops circles older than duration, and schedules another
 * frame every 10 ms while any remain. stop only halts new circles, so existing ones finish
 * animating; reset also clears them.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description 波纹动画
 */
public class WaveView extends View {

    /**
     * 两个波纹的间隔时长
     */
    public int speed = 800;
    public float initialRadius;
    /**
     * Derived from the view size in onSizeChanged unless setMaxRadius has set maxRadiusSet.
     */
    public float maxRadius;
    public long duration = 3000;
    public Interpolator interpolator;
    public Paint paint;
    public boolean running;
    public List<Circle> circles = new ArrayList<Circle>();
    /**
     * Time of the last added circle, used by addCircle to throttle additions to one per speed ms.
     */
    public long lastAddTime;
    public boolean maxRadiusSet;
    public float maxRadiusRate = 0.85f;

    public Runnable drawRunnable = new Runnable() {

        @Override
        public void run() {
            // 只有运行标志位为 true 时, 才不断绘制
            if (running) {
                addCircle();// 添加波纹
                // Reposting stops once running is false, so stop ends the loop after at most one
                // more pending run.
                postDelayed(drawRunnable, speed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
        this.interpolator = new LinearInterpolator();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.interpolator = new LinearInterpolator();
        initPaint();
    }

    public final void addCircle() {
        long currentTimeMillis = System.currentTimeMillis();
        // 速度控制
        if (currentTimeMillis - lastAddTime < speed) {
            return;
        }
        Circle circle = new Circle();
        circles.add(circle);
        invalidate();
        lastAddTime = currentTimeMillis;
    }

    public void start() {
        if (!running) {
            running = true;
            // Runs on the calling thread, so the first circle is added at once rather than after a
            // delay.
            drawRunnable.run();
        }
    }

    public void stop() {
        running = false;
    }

    public void reset() {
        running = false;
        circles.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = circles.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float radiusCur = circle.getRadius();
            if (System.currentTimeMillis() - circle.createdTime < duration) {
                paint.setAlpha(circle.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radiusCur, paint);
            } else {
                // Removing through the iterator avoids ConcurrentModificationException while the
                // list is being walked.
                iterator.remove();
            }
        }
        // 还有波纹时延迟重绘, 达到不断绘制
        if (circles.size() > 0) {
            // Each circle's radius and alpha depend on the clock, so redrawing about every 10 ms
            // moves the animation; drawing stops when the list empties.
            postInvalidateDelayed(10);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            // Example: a 400x300 view with rate 0.85 gives 400*0.85/2 = 170 px.
            maxRadius = Math.max(w, h) * maxRadiusRate / 2;
        }
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * 波纹动画时长(ms), 每个波纹动画时长默认3000ms
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 两个波纹间隔时长(ms)
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * 插补
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null interpolator falls back to linear, because Circle calls it on every frame.
        if (interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    /**
     * 设置波纹起始半径
     */
    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    /**
     * 最外圆直径占布局大小的比率<br>
     */
    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    /**
     * @description 波纹上每个实体圆，包含创建时间
     */
    public class Circle {

        public long createdTime;

        public Circle() {
            createdTime = System.currentTimeMillis();
        }

        public float getRadius() {
            // Example: duration 3000 and age 1500 give 0.5; with a linear interpolator the radius
            // is halfway from initialRadius to maxRadius.
            float percent = (System.currentTimeMillis() - createdTime) * 1.0f / duration;
            float interpolation = interpolator.getInterpolation(percent);
            return initialRadius + interpolation * (maxRadius - initialRadius);
        }

        public int getAlpha() {
            // Maps the radius back to a fraction and through the interpolator again. With a linear
            // interpolator, halfway gives 255-127.5, truncated to alpha 127.
            float percent = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            float interpolation = interpolator.getInterpolation(percent);
            return (int) (255 - interpolation * 255);
        }
    }

}
