/*
 * Draws an almost transparent rounded panel with a centered icon and hint text, and animates the
 * icon to cue a swipe in any direction. A main-looper Handler reposts one Runnable every 100 ms
 * while running and arrowVisible are both true. Each tick bumps tickCount, and every sixth tick
 * advances arrowIndex through the four directional bitmaps. onDraw asks getCurrentArrowBitmap
 * which bitmap the current tick shows. startAnimation, pause, resume, stopAnimation and release
 * drive the two flags, and detaching from the window stops the loop.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.milavex.sdk.base.models.MilavexAdUnit;

/**
 * 方向箭头动画视图
 * 
 * 功能：
 * - 实现箭头在4个方向（上下左右）的循环动画
 * - 包含文字提示"任意方向滑动打开广告"
 * 
 * 动画逻辑：
 * - 方向顺序：上→右→下→左，循环
 * - 每个方向显示6次时间间隔（0.6秒），然后切换到下一个方向
 * - 每次时间间隔（0.1秒）在基础图标和当前方向图标之间切换
 * - 循环播放，营造动态指引效果
 * 
 * 图标说明：
 * - 基础图标：milavex_arrow_base - 通用方向图标
 * - 方向图标：
 *   - milavex_arrow_up - 向上的箭头
 *   - milavex_arrow_right - 向右的箭头  
 *   - milavex_arrow_down - 向下的箭头
 *   - milavex_arrow_left - 向左的箭头
 */
public class DirectionArrowView extends View {
    
    private static final String TAG = "DirectionArrowView";
    
    public Bitmap baseBitmap;     // 基础图标
    public Bitmap[] arrowBitmaps; // 方向图标数组（上，右，下，左）
    public Paint textPaint;
    public Paint backgroundPaint;  // 背景画笔
    
    public String hintText = "任意方向滑动打开广告";
    
    // 动画相关
    public int arrowIndex = 0;    // 当前显示的箭头图标索引（0-3对应上右下左四个方向）
    /**
     * Ticks since the last direction change, kept in 0..5 by the runnable; its parity also picks
     * the base or the directional bitmap.
     */
    public int tickCount = 0;
    
    private static final int ARROW_DISPLAY_TICKS = 6; // 每个箭头方向显示的间隔数（6个0.1秒间隔=0.6秒）
    
    // 动画控制变量
    public boolean running = false;
    public Handler handler;
    public Runnable animationRunnable;

    /**
     * Cleared by pause; while it is false the runnable stops reposting and onDraw draws nothing,
     * even though running may stay true.
     */
    public boolean arrowVisible = true;
    
    /**
     * 箭头监听器接口
     */
    public interface DirectionListener {
    }

    
    public DirectionArrowView(Context context) {
        super(context);
        init();
    }

    
    /**
     * 设置广告数据（仅记录日志）
     */
    public void setAdUnit(MilavexAdUnit adUnit) {
        Logger2.logDebugTagged(TAG, "AdUnit set: " + (adUnit != null ? "not null" : "null"));
    }
    
    /**
     * 设置箭头监听器（当前不做任何处理）
     * @param listener 箭头监听器
     */
    public void setArrowListener(DirectionListener listener) {
    }
    
    /**
     * 将dp值转换为像素值
     */
    public final float dpToPx(float dp) {
        // Scales by the display density, e.g. 11 dp at density 2.0 gives 22 px for the hint text
        // size.
        float density = getContext().getResources().getDisplayMetrics().density;
        return dp * density;
    }
    
    /**
     * 初始化视图
     */
    public final void init() {
        setWillNotDraw(false);
        handler = new Handler(Looper.getMainLooper());
        // Paints must exist before any draw, and createAnimationRunnable must run before
        // startAnimation can post the runnable.
        initPaints();
        loadArrowBitmaps();
        createAnimationRunnable();
    }
    
    /**
     * 初始化画笔
     */
    public final void initPaints() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);

        textPaint.setTextSize(dpToPx(11));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setShadowLayer(2, 1, 1, 0xFF000000);
        
        // 初始化背景画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.argb(5, 0, 0, 0)); // 约2%不透明度的黑色
        backgroundPaint.setStyle(Paint.Style.FILL);
    }
    
    /**
     * 加载方向箭头位图
     */
    public final void loadArrowBitmaps() {
        try {
            Context context = getContext();

            int baseId = ResourceUtils.getDrawableId(context, "milavex_arrow_base");
            // An id of 0 is treated as not found and leaves the bitmap null; onDraw then skips the
            // icon on any frame that would show it.
            if (baseId != 0) {
                baseBitmap = BitmapFactory.decodeResource(context.getResources(), baseId);
            }
            // 加载四个方向图标
            arrowBitmaps = new Bitmap[4];
            
            // 按名称查找的资源数组
            String[] arrowDrawables = {
                "milavex_arrow_up",
                "milavex_arrow_right",
                "milavex_arrow_down",
                "milavex_arrow_left"
            };

            // Slot i matches arrowIndex i, so the cycle runs up, right, down, left; a slot whose
            // resource is not found stays null.
            for (int i = 0; i < arrowDrawables.length; i++) {
                int resId = ResourceUtils.getDrawableId(context,arrowDrawables[i]);
                if (resId != 0) {
                    arrowBitmaps[i] = BitmapFactory.decodeResource(context.getResources(), resId);
                }
            }

            
            Logger2.logDebugTagged(TAG,"Arrow bitmaps loaded successfully");
            
        } catch (Exception e) {
            Logger2.logTaggedError(TAG, "Failed to load arrow bitmaps: " + e.getMessage());
        }
    }
    
    /**
     * 恢复动画（从后台返回时）
     */
    public void resume() {
        // 如果动画已经在运行，只需要确保可见性
        if (!running) {
            Logger2.logDebugTagged(TAG, "Animation was not running, restarting...");
            arrowVisible = true;
            startAnimation();
        } else {
            // 确保箭头显示
            if (!arrowVisible) {
                arrowVisible = true;
                Logger2.logDebugTagged(TAG, "Animation visibility restored");
            }
            // 重新安排动画任务
            if (handler != null && animationRunnable != null) {
                // After pause, the runnable returned without reposting while running stayed true,
                // so startAnimation would refuse to restart the loop. Removing first keeps a
                // single pending post, so ticks stay 100 ms apart.
                handler.removeCallbacks(animationRunnable);
                handler.postDelayed(animationRunnable, 100);
            }
        }
    }
    
    /**
     * 暂停动画（移至后台时）
     */
    public void pause() {
        // Only hides the arrow; the next pending tick returns without reposting, which ends the
        // loop until resume posts again.
        arrowVisible = false;
        Logger2.logDebugTagged(TAG, "Direction arrow animation paused");
    }
    
    /**
     * 创建动画运行器
     */
    public final void createAnimationRunnable() {
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                // 检查是否应该继续动画
                if (!running || !arrowVisible) {
                    return;
                }
                
                tickCount++;
                
                // 每ARROW_DISPLAY_TICKS次时间间隔切换到下一个箭头方向
                if (tickCount >= ARROW_DISPLAY_TICKS) {
                    tickCount = 0;
                    // 仅推进索引，实际绘制在 getCurrentArrowBitmap 中按偶/奇数帧选择底图或箭头
                    arrowIndex = (arrowIndex + 1) % 4;
                }
                
                invalidate();
                // 安排下一次 tick（保持100ms间隔）
                if (running) {
                    handler.postDelayed(this, 100);
                }
            }
        };
    }
    
    /**
     * 获取当前应该显示的箭头位图
     */
    public final Bitmap getCurrentArrowBitmap() {
        // 偶数次tick：显示底图；奇数次tick：显示当前箭头方向图
        if ((tickCount % 2) == 0) {
            return baseBitmap;
        } else {
            // After release arrowBitmaps is null, so this falls back to baseBitmap, which is then
            // null too and onDraw skips the icon.
            if (arrowBitmaps != null && arrowIndex < arrowBitmaps.length) {
                return arrowBitmaps[arrowIndex];
            }
            return baseBitmap;
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 只在可见时绘制箭头
        if (!arrowVisible) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }
        try {
            float radius = dpToPx(8); // 8dp圆角半径
            canvas.drawRoundRect(0, 0, width, height, radius, radius, backgroundPaint);
            
            // 绘制图标
            int centerX = width / 2;
            int centerY = height / 2;
            
            Bitmap currentArrow = getCurrentArrowBitmap();
            if (currentArrow != null && !currentArrow.isRecycled()) {
                int iconW = currentArrow.getWidth();
                int iconH = currentArrow.getHeight();
                // The bitmap is drawn at its decoded pixel size, centered by subtracting half its
                // width and height from the view center.
                int iconLeft = centerX - iconW / 2;
                int iconTop = centerY - iconH / 2;
                canvas.drawBitmap(currentArrow, iconLeft, iconTop, null);
            }

            if (hintText != null && !hintText.isEmpty()) {
                Rect textBounds = new Rect();
                textPaint.getTextBounds(hintText, 0, hintText.length(), textBounds);
                // drawText takes a baseline, so adding half the bounds height places the text
                // roughly centered on centerY, over the icon.
                float textY = centerY + textBounds.height() / 2f; // Y 轴向下
                canvas.drawText(hintText, centerX, textY, textPaint);
            }

        }catch (Exception e){
            Logger2.logErrorWithThrowable("arrow view onDraw ",e);
            PointEventReporter.logThrowable(e);
        }

    }
    
    /**
     * 停止动画
     */
    public void stopAnimation() {
        running = false;
        if (handler != null && animationRunnable != null) {
            handler.removeCallbacks(animationRunnable);
        }
        Logger2.logDebugTagged(TAG,"Direction arrow animation stopped");
    }
    
    /**
     * 启动动画
     */
    public void startAnimation() {
        // A second post would start a second chain of ticks and double the animation speed.
        if (running) return; // 防止重复启动
            
        running = true;
        // 重置所有状态
        arrowIndex = 0;
        tickCount = 0;
        // 执行定时任务
        Logger2.logDebugTagged(TAG,"Starting direction arrow animation");
        // The first tick runs at once, so the first change comes at tickCount 1, when the up arrow
        // shows.
        handler.post(animationRunnable);
    }

    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
    
    /**
     * 释放资源
     */
    public void release() {
        // Stopping first removes any queued tick, so none redraws after the bitmaps are recycled.
        stopAnimation();
        
        // 释放基础图标
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        
        // 释放方向图标
        if (arrowBitmaps != null) {
            for (Bitmap bitmap : arrowBitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            arrowBitmaps = null;
        }
        
        // 释放Handler
        if (handler != null) {
            // With a null token this removes every callback and message on the handler; later uses
            // in resume and stopAnimation check for null first.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Logger2.logDebugTagged(TAG,"DirectionArrowView destroyed");
    }
}
