/*
 * Shows a short shower of packet images, in three staggered rows of three, that fall from above
 * the view or rise from below it. startRain runs, or is started one second after the view first
 * gets a non-zero size, and calls startBatch. startBatch builds packets with createPacket and
 * adjustPacketPosition and schedules launchPacket on a background HandlerThread. updatePacket then
 * moves each packet every 16 ms and posts invalidate, and onDraw copies the shared packets list
 * under its lock and draws each packet. The image is one of three local style bitmaps picked from
 * the ad unit, or an online bitmap fetched on a single-thread executor. destroy2, run on detach,
 * stops the thread, executor and animators and recycles bitmaps.
 */
package com.milavex.sdk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.View;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RedPacketRainView extends View {
    private static final String TAG = "RedPacketRainView";

    // 方向常量
    private static final int DIRECTION_TOP_TO_BOTTOM = 0;
    /**
     * Only these two values pass setDirection, but createPacket and updatePacket treat any value
     * other than top-to-bottom as bottom-to-top.
     */
    private static final int DIRECTION_BOTTOM_TO_TOP = 1;

    /**
     * Read on the main thread when packets are created and on the animation thread on every move,
     * so changing it mid-run reverses packets already placed for the other direction.
     */
    public int direction = DIRECTION_TOP_TO_BOTTOM; // 默认方向：从上到下

    /**
     * setAdUnit sets this to true before the download finishes; until onlineBitmap arrives, onDraw
     * keeps drawing the local style bitmaps.
     */
    public boolean useOnlineImage = false; // 是否使用在线图片
    /**
     * Created in init and nulled by destroy2, after which loadOnlineImage only logs and returns.
     */
    public ExecutorService executor; // 用于加载在线图片


    /**
     * Fired from onTouchEvent on ACTION_UP, and only when the matching ACTION_DOWN landed on a
     * packet.
     */
    public interface ReleaseListener {
        void onReleased();
    }

    public ReleaseListener releaseListener;

    public void setReleaseListener(ReleaseListener listener) {
        this.releaseListener = listener;
    }

    /**
     * onTouchEvent calls getMacroCommon on this as soon as a packet is hit, so it must be set
     * before packets can be tapped.
     */
    public MilavexAdUnit adUnit;


    // 样式选择逻辑
    public int currentStyle; // 统一的样式索引
    /**
     * Sizes styleBitmaps and bounds the style check in onDraw; pickStyle only returns 0, 1 or 2,
     * which become currentStyle.
     */
    private static final int STYLE_COUNT = 3;
    /**
     * Links a press to its release so that touch up is recorded only for a press that began on a
     * packet.
     */
    public boolean touching = false;

    /**
     * 根据 MilavexAdUnit 选择样式索引（0~2）
     */
    public final int pickStyle(MilavexAdUnit adUnit) {
        // A null ad unit gets style 1, the same as the default case.
        if (adUnit == null) {
            Logger2.logDebugTagged(TAG, "AdUnit is null, using default style PACKET_STYLE_2");
            return 1;
        }

        // Interaction type 2 with a deep link containing one of four fixed substrings gives 0, and
        // type 3 gives 2. Everything else gives 1; for example, type 2 with a non-matching link
        // fails the type 3 test and returns 1.
        int interactionType = adUnit.getInteractionType();
        String deeplinkUrl = adUnit.getDeeplinkUrl();

        Logger2.logDebugTagged(TAG, "Determining style - interactionType: " + interactionType + ", deeplinkUrl: " + deeplinkUrl);

        // 匹配 App Interaction with Deep Link (PACKET_STYLE_1)
        if (interactionType == 2 && deeplinkUrl != null) {
            // Lower-casing makes the substring match case-insensitive.
            String lowerUrl = deeplinkUrl.toLowerCase();
            if (lowerUrl.contains("jingdong") || lowerUrl.contains("taobao") || lowerUrl.contains("pinduoduo") || lowerUrl.contains("meituan")) {
                Logger2.logDebugTagged(TAG, "NATIVE_DEEP_LINK with matching URL, using PACKET_STYLE_1");
                return 0;
            }
        }

        // 匹配 App Download (PACKET_STYLE_3)
        if (interactionType == 3) {
            Logger2.logDebugTagged(TAG, "NATIVE_DOWNLOAD, using PACKET_STYLE_3");
            return 2;
        }

        // 默认使用 PACKET_STYLE_2
        Logger2.logDebugTagged(TAG, "Default case, using PACKET_STYLE_2");
        return 1;
    }

    // 动画控制相关
    public boolean animating;
    /**
     * animating is set in startRain and cleared in stopRain and destroy2, and paused is toggled by
     * pause and resume. Both are written on the caller's thread and read by updatePacket on the
     * animation thread.
     */
    public boolean paused;

    // 线程管理
    public HandlerThread animThread;
    /**
     * Bound to animThread's looper, so batch scheduling after the first row and all packet
     * movement run on that thread. destroy2 sets it to null, and each user checks for that.
     */
    public Handler handler;

    /**
     * Shared by the main and animation threads; every access locks on the list itself, and readers
     * iterate over a copy taken under the lock.
     */
    public List<Packet> packets;
    public Paint paint;
    public Paint bitmapPaint;
    /**
     * Uses DST_IN mode, so drawing a rounded rectangle with it keeps existing pixels only inside
     * that shape and makes the corners transparent.
     */
    public Paint maskPaint; // 用于绘制圆角遮罩

    /**
     * Set only in onSizeChanged; startRain refuses to start while either is zero.
     */
    public int screenWidth, screenHeight;
    public Random random;
    /**
     * Indexed by packet style. loadStyleBitmaps fills each slot with the decoded resource or a
     * fallback, and once destroy2 nulls the array, onDraw returns at once.
     */
    public Bitmap[] styleBitmaps; // 三种样式的 Bitmap
    public Matrix matrix;
    public Path path;

    // 圆角遮罩的矩形区域
    public RectF rectF;

    /**
     * Written only on the main thread, inside the runnable posted by loadOnlineImage.
     */
    public Bitmap onlineBitmap; // 在线图片 Bitmap

    /**
     * posY changes on the animation thread, and shakeX changes in the callbacks of the animator
     * started there; shakeY is added when drawing and hit-testing.
     */
    public static class Packet {
        public float posX, posY; // 左上角坐标
        public float width, height; // 实际像素尺寸
        public int style; // 样式索引（使用统一样式）
        public float speed;
        public float step;
        public float rotation; // 随机旋转角度（度数）
        public float shakeX; // 水平抖动偏移
        public float shakeY; // 垂直抖动偏移
        /**
         * Kept so that pause, resume, removal and destroy can reach the shake animation; it stays
         * null until launchPacket runs.
         */
        public android.animation.AnimatorSet animator; // 封装抖动动画
    }

    public RedPacketRainView(Context context) {
        super(context);
        // Construction starts a thread, creates an executor and decodes the style bitmaps, because
        // init does all of this at once.
        init();
    }

    /**
     * 设置方向
     * @param direction 0: 从上到下, 1: 从下到上
     */
    public void setDirection(int direction) {
        // An invalid value resets the direction to top-to-bottom instead of keeping the previous
        // one.
        if (direction == DIRECTION_TOP_TO_BOTTOM || direction == DIRECTION_BOTTOM_TO_TOP) {
            this.direction = direction;
            Logger2.logDebugTagged(TAG, "Direction set to: " + (direction == DIRECTION_TOP_TO_BOTTOM ? "TOP_TO_BOTTOM" : "BOTTOM_TO_TOP"));
        } else {
            Logger2.logWarn(TAG+" Invalid direction: " + direction + ", using default TOP_TO_BOTTOM");
            this.direction = DIRECTION_TOP_TO_BOTTOM;
        }
    }

    /**
     * Shuts everything down in a fixed order: flags, handler and thread, packet animators,
     * bitmaps, executor, then helpers. With handler null, startRain refuses to run, so the view
     * cannot rain again after this.
     */
    public void destroy2() {
        Logger2.logDebugTagged(TAG, "destroy() called, cleaning up all resources");

        // 1. 停止动画
        animating = false;
        // animating is cleared before the callbacks are removed, so an updatePacket that runs in
        // between takes its idle branch and makes no move.
        paused = false;

        // 2. 停止并清理 Handler 和线程
        if (handler != null) {
            // Passing null drops every pending batch, launch and update runnable at once.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (animThread != null) {
            animThread.quitSafely();
            try {
                // The wait is capped at one second so detaching cannot stall the calling thread
                // for longer; an interrupt here is only logged.
                animThread.join(1000); // 等待线程退出，最多1秒
            } catch (InterruptedException e) {
                Logger2.logWarn(TAG+" Interrupted while waiting for animation thread to quit");
            }
            animThread = null;
        }

        // 3. 清理所有 Packet 相关的动画
        List<Packet> packetsCopy;
        // The list is copied and cleared under the lock, but the animators are cancelled outside
        // it, so the lock is held only briefly.
        synchronized (packets) {
            // 复制列表避免并发修改异常
            packetsCopy = new ArrayList<>(packets);

            // 清空原列表
            packets.clear();
        }

        // 停止所有动画
        for (Packet packet : packetsCopy) {
            if (packet.animator != null) {
                packet.animator.cancel();
                packet.animator = null;
            }
        }

        // 6. 清理 Bitmap 资源
        if (styleBitmaps != null) {
            // Recycled bitmaps are skipped. Nulling the array afterwards makes onDraw return
            // before it can reach the cleared paints below.
            for (Bitmap bitmap : styleBitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            styleBitmaps = null;
        }

        if (onlineBitmap != null && !onlineBitmap.isRecycled()) {
            onlineBitmap.recycle();
            onlineBitmap = null;
        }

        // 7. 关闭线程池
        if (executor != null) {
            // shutdown lets a running download finish for up to one second before shutdownNow
            // interrupts it. If this thread is interrupted while waiting, its interrupt flag is
            // set again.
            executor.shutdown();
            try {
                if (!executor.awaitTermination(1000, TimeUnit.MILLISECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                executor.shutdownNow();
                Thread.currentThread().interrupt();
            }
            executor = null;
        }

        // 9. 清理画笔
        if (bitmapPaint != null) {
            // Once these are null, drawPacket cannot run; onDraw never reaches it because
            // styleBitmaps is already null.
            bitmapPaint = null;
        }

        if (maskPaint != null) {
            maskPaint = null;
        }

        if (paint != null) {
            paint = null;
        }

        // 10. 清理工具类
        if (matrix != null) {
            matrix = null;
        }

        if (path != null) {
            path = null;
        }

        if (rectF != null) {
            rectF = null;
        }

        // Dropped so that no release callback fires after destroy.
        releaseListener = null;

        Logger2.logDebugTagged(TAG, "destroy() completed");
    }

    /**
     * 合并样式和图片加载逻辑，创建 Bitmap
     */
    public final void loadStyleBitmaps() {
        // Each slot takes the first working source: a resource id found by one of three lookups in
        // turn, decoded directly or drawn from its Drawable, or else createFallbackBitmap.
        styleBitmaps = new Bitmap[STYLE_COUNT];

        String[] drawableNames = {"milavex_joy_pocket_1", "milavex_joy_pocket_2", "milavex_joy_pocket_3"};

        for (int i = 0; i < STYLE_COUNT; i++) {
            try {
                // 尝试使用多种方法获取资源ID
                String drawableName = drawableNames[i];
                // Zero means not found in each lookup step, so each later lookup runs only while
                // the id is still zero.
                int resId = 0;

                // 方法1: 使用ResourceUtil
                resId = ResourceUtils.getDrawableId(getContext(), drawableName);
                Logger2.logDebugTagged(TAG, "ResourceUtil.getDrawableId for " + drawableName + ": " + resId);

                // 方法2: 如果ResourceUtil失败，尝试直接使用包名
                if (resId == 0) {
                    resId = getContext().getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName());
                    Logger2.logDebugTagged(TAG, "Resources.getIdentifier for " + drawableName + ": " + resId);
                }

                // 方法3: 如果都失败，尝试使用反射获取R.drawable类中的ID
                if (resId == 0) {
                    try {
                        // Looks up a field on the R$drawable class of the app's package by name,
                        // and reads it as a static int.
                        Class<?> drawableClass = Class.forName(getContext().getPackageName() + ".R$drawable");
                        java.lang.reflect.Field field = drawableClass.getField(drawableName);
                        resId = field.getInt(null);
                        Logger2.logDebugTagged(TAG, "Reflection found " + drawableName + ": " + resId);
                    } catch (Exception e) {
                        Logger2.logDebugTagged(TAG, "Reflection failed for " + drawableName + ": " + e.getMessage());
                    }
                }

                if (resId != 0) {
                    // 方法A: 尝试使用BitmapFactory（不会自动缩放）
                    try {
                        // On a non-null result, continue skips both the Drawable path and the
                        // fallback for this slot.
                        styleBitmaps[i] = BitmapFactory.decodeResource(getContext().getResources(), resId);
                        if (styleBitmaps[i] != null) {
                            Logger2.logDebugTagged(TAG, "Successfully loaded " + drawableName + " bitmap using BitmapFactory, size: " + styleBitmaps[i].getWidth() + "x" + styleBitmaps[i].getHeight());
                            continue;
                        }
                        Logger2.logTaggedError(TAG, "BitmapFactory.decodeResource returned null for " + drawableName);
                    } catch (Exception e) {
                        Logger2.logTaggedError(TAG, "BitmapFactory failed for " + drawableName + ": " + e.getMessage());
                    }

                    // 方法B: 如果BitmapFactory失败，尝试使用Drawable转Bitmap
                    try {
                        Drawable drawable = getContext().getResources().getDrawable(resId);
                        if (drawable != null) {
                            // A Drawable without an intrinsic size reports -1, so createBitmap
                            // throws; the catch below logs this and the slot falls through to the
                            // fallback.
                            int width = drawable.getIntrinsicWidth();
                            int height = drawable.getIntrinsicHeight();

                            // 创建Bitmap并绘制Drawable
                            styleBitmaps[i] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            android.graphics.Canvas canvas = new android.graphics.Canvas(styleBitmaps[i]);
                            drawable.setBounds(0, 0, width, height);
                            drawable.draw(canvas);
                            Logger2.logDebugTagged(TAG, "Successfully created " + drawableName + " bitmap from Drawable, size: " + width + "x" + height);
                            continue;
                        }
                        Logger2.logTaggedError(TAG, "Drawable is null for " + drawableName);
                    } catch (Exception e2) {
                        Logger2.logTaggedError(TAG, "Drawable method failed for " + drawableName + ": " + e2.getMessage());
                    }
                } else {
                    Logger2.logTaggedError(TAG, "Resource " + drawableName + " not found with any method");
                }

                Logger2.logWarn(TAG + " All resource loading methods failed for " + drawableName + ", using fallback bitmap");
                // Reached when no id was found or when both decoding paths failed.
                styleBitmaps[i] = createFallbackBitmap(i);
            } catch (Exception e) {
                // 创建圆角红包背景的备用 Bitmap
                Logger2.logTaggedError(TAG, "Failed to create red packet bitmap for style " + i + ": " + e.getMessage());
                // The outer catch covers failures outside the inner blocks, such as one thrown by
                // the first lookup, so each slot still ends up holding some bitmap.
                styleBitmaps[i] = createFallbackBitmap(i);
            }
        }
    }

    /**
     * 创建备用Bitmap（当图片加载失败时使用）
     */
    public final Bitmap createFallbackBitmap(int styleIndex) {
        // 获取适当的尺寸（默认120dp）
        int baseSize = DisplayUtils.dpToPxRounded(120f);

        // A square of 120dp; both the main path and the error path use this size.
        try {
            // 创建有红色背景的备用Bitmap
            Bitmap fallback = Bitmap.createBitmap(baseSize, baseSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(fallback);

            // 绘制背景
            Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int[] colors = {0xFFE53935, 0xFFFF5722, 0xFFF44336}; // 红色系
            // The style index modulo 3 picks both the fill color and the character drawn, so
            // indices 0 to 2 each get their own pair.
            int colorIndex = styleIndex % colors.length;
            bgPaint.setColor(colors[colorIndex]);

            // 参数1-4: (left, top, right, bottom)

            canvas.drawRect(0, 0, baseSize, baseSize, bgPaint);

            // 绘制深红色边框
            bgPaint.setColor(0xFFD32F2F);
            bgPaint.setStyle(Paint.Style.STROKE);
            bgPaint.setStrokeWidth(6f);
            // A 6 px stroke is centred on the path, so insetting the rectangle by 3 px lets the
            // border cover exactly pixels 0 to 6 from each edge.
            canvas.drawRect(3, 3, baseSize - 3, baseSize - 3, bgPaint);

            // 绘制中心文字
            bgPaint.setColor(0xFFFFFFFF); // 白色文字
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setTextSize(DisplayUtils.dpToPxRounded(28f)); // 字体大小
            bgPaint.setTextAlign(Paint.Align.CENTER);
            String[] texts = {"红", "包", "雨"};
            // Centred horizontally by Align.CENTER; the baseline sits 10dp below the middle so the
            // glyph appears roughly centred vertically.
            canvas.drawText(texts[colorIndex], baseSize / 2f, baseSize / 2f + DisplayUtils.dpToPxRounded(10f), bgPaint);

            // 创建最终的圆角 Bitmap：先绘制原图，再用遮罩裁出圆角
            Bitmap rounded = Bitmap.createBitmap(baseSize, baseSize, Bitmap.Config.ARGB_8888);
            Canvas roundedCanvas = new Canvas(rounded);
            // This relies on bitmapPaint and maskPaint already existing, which is why init creates
            // them before calling loadStyleBitmaps. The DST_IN round rectangle then clears the
            // four corners.
            roundedCanvas.drawBitmap(fallback, 0, 0, bitmapPaint);
            float roundedRadius = DisplayUtils.dpToPxRounded(12f);
            roundedCanvas.drawRoundRect(new RectF(0, 0, baseSize, baseSize), roundedRadius, roundedRadius, maskPaint);
            // Only the rounded copy is returned, so the intermediate bitmap is freed here.
            fallback.recycle();

            Logger2.logDebugTagged(TAG, "Created fallback red packet bitmap for style " + styleIndex + ", size: " + baseSize + "x" + baseSize + ", corner radius: " + 12.0f + "dp");
            return rounded;
        } catch (Exception e) {
            Logger2.logTaggedError(TAG, "Error creating fallback bitmap: " + e.getMessage());
            // 创建一个最简单的圆角红色矩形 Bitmap 作为备用
            Bitmap simpleFallback = Bitmap.createBitmap(baseSize, baseSize, Bitmap.Config.ARGB_8888);
            // The error path draws a plain rounded red rectangle inset by 5 px, with no text and
            // no mask step.
            Canvas canvas = new Canvas(simpleFallback);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE53935); // 红色
            float cornerRadius = DisplayUtils.dpToPxRounded(12f); // 添加圆角参数
            canvas.drawRoundRect(new RectF(5, 5, baseSize - 5, baseSize - 5), cornerRadius, cornerRadius, paint);
            return simpleFallback;
        }
    }

    /**
     * 创建新的红包，确保样式一致
     */
    public final Packet createPacket(int row, int col) {
        // Places a packet in one of three equal columns and in a row stacked off-screen for the
        // current direction, and gives it a size, speed, style and tilt. Style is copied from
        // currentStyle, and the tilt is a fixed value in [-15, 15) degrees for the packet's life.
        Packet packet = new Packet();

        // 计算每列宽度（屏幕三等分）
        float colWidth = screenWidth / 3f;

        // 简化尺寸计算：直接使用基础尺寸
        float baseSize = Math.min(colWidth * 0.65f, DisplayUtils.dpToPxRounded(120f)); // 基础尺寸
        // The size is min(0.65 × column width, 120dp), raised to at least 85dp. For a 1080 px
        // width, the column is 360 and 0.65 × 360 = 234; if 120dp and 85dp come to 360 and 255 px,
        // the size is max(234, 255) = 255.
        float minSize = DisplayUtils.dpToPxRounded(85f);
        baseSize = Math.max(baseSize, minSize);

        // 简化尺寸设置：所有红包使用相同尺寸
        packet.width = baseSize;
        packet.height = baseSize;

        // The packet is placed inside a band 70% of the column width, centred in the column, with
        // a random offset of ±maxTranslateX/2. When the packet is wider than the band,
        // maxTranslateX is negative: with a 252 px band and a 255 px packet it is -3, and the
        // packet slightly overhangs the band.
        float maxTranslateX = colWidth * 0.7f - baseSize;
        packet.posX = col * colWidth + (colWidth - colWidth * 0.7f) / 2 + maxTranslateX / 2 +
                (random.nextFloat() - 0.5f) * 2 * maxTranslateX / 2;
        // Extra horizontal jitter of up to ±10dp, applied before the clamp below.
        packet.posX += (random.nextFloat() - 0.5f) * DisplayUtils.dpToPxRounded(20);
        // Keeps the packet fully inside the view horizontally; if the view is narrower than the
        // packet, max with 0 pins it to the left edge.
        packet.posX = Math.max(0, Math.min(packet.posX, screenWidth - baseSize)); // 使用 baseSize

        // 行间距，使排列更有层次感
        float rowGap = DisplayUtils.dpToPxRounded(60);
        
        // 根据方向设置初始位置 - 使用错落间距
        if (direction == DIRECTION_TOP_TO_BOTTOM) {
            // 从上到下：错落排列，前排更靠近屏幕
            float staggerY = -(DisplayUtils.dpToPxRounded(100) + row * rowGap);
            // 微小随机偏移增加自然感
            float randomOffset = DisplayUtils.dpToPxRounded(15) * (random.nextFloat() - 0.5f) * 2;
            // Row 0 starts 100dp above the top edge, each later row 60dp higher, plus up to ±15dp
            // of jitter; row 2, for example, starts about 220dp above.
            packet.posY = staggerY + randomOffset;
        } else {
            // 从下到上：从底部开始，错落排列（前排更靠近屏幕）
            float staggerY = screenHeight + DisplayUtils.dpToPxRounded(100) + row * rowGap;
            float randomOffset = DisplayUtils.dpToPxRounded(15) * (random.nextFloat() - 0.5f) * 2;
            // This mirrors the other direction below the bottom edge, so row 0 is again nearest
            // the visible area.
            packet.posY = staggerY + randomOffset;
        }
        
        // 使用固定但不同的速度，保持错落感
        // 前排速度最快，后排速度逐渐减慢，形成追赶效果
        float speedFactor = 1.8f - row * 0.25f; // 1.8, 1.55, 1.3
        // Rows get about 1.8, 1.55 and 1.3, with ±0.025 of jitter and a floor of 1.2. The row that
        // starts nearest also moves fastest, so the rows spread apart. The displacement per tick
        // is step × speed.
        packet.speed = Math.max(1.2f, speedFactor + (random.nextFloat() - 0.5f) * 0.05f);
        
        // 小步长，更微妙的错落感
        packet.step = DisplayUtils.dpToPxRounded(3);

        // 确保样式一致性
        // 所有红包使用同一个样式索引，确保样式不会混乱
        packet.style = currentStyle;

        // 设置随机旋转角度（-15到15度）
        packet.rotation = (random.nextFloat() - 0.5f) * 30f;


        Logger2.logDebugTagged(TAG, "Created staggered packet at row=" + row + ", col=" + col +
                ", position=(" + (int)packet.posX + ", " + (int)packet.posY + ")" +
                ", size=" + (int)packet.width + "x" + (int)packet.height +
                ", speed=" + String.format("%.2f", packet.speed) + // 显示速度差异
                ", rotation=" + String.format("%.1f", packet.rotation) + "°" +
                ", rowSpacing=" + (int) rowGap + "dp" +
                ", " + (useOnlineImage ? "using online image" : "style=" + packet.style + ", currentStyle=" + currentStyle) +
                ", direction=" + (direction == DIRECTION_TOP_TO_BOTTOM ? "TOP_TO_BOTTOM" : "BOTTOM_TO_TOP"));
        return packet;
    }

    /**
     * 添加抖动动画
     */
    public final void shakePacket(final Packet packet) {
        // The amplitude is 4 to 7dp before conversion, drawn fresh for each packet.
        float shakeRange = DisplayUtils.dpToPxRounded(random.nextFloat() * 3 + 4);
        // The keyframes swing right, then left, then back, and start and end at 0, so each repeat
        // begins at rest without a jump.
        ValueAnimator shakeAnimator = ValueAnimator.ofFloat(
                0, shakeRange * 0.3f, shakeRange * 0.8f, shakeRange,
                shakeRange * 0.6f, -shakeRange * 0.4f, -shakeRange * 0.9f,
                -shakeRange * 0.5f, shakeRange * 0.2f, -shakeRange * 0.3f,
                shakeRange * 0.1f, 0);
        // Each cycle lasts 450 to 750 ms (1.5 to 2.5 times 300), and it repeats until cancelled.
        shakeAnimator.setDuration((int)((random.nextFloat() * 1 + 1.5f) * 300));
        shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnimator.setRepeatMode(ObjectAnimator.RESTART); // 循环动画
        shakeAnimator.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the horizontal offset is driven; drawPacket and the hit test in
                // onTouchEvent both add it to posX.
                packet.shakeX = (Float) animation.getAnimatedValue();
            }
        });

        // The set is kept on the packet so that pause, resume and cancel reach this shake
        // animation.
        packet.animator = new android.animation.AnimatorSet();
        packet.animator.play(shakeAnimator);
        packet.animator.start();
    }

    /**
     * 绘制单个红包（等比缩放并居中，保持宽高比）
     */
    public final void drawPacket(Canvas canvas, Bitmap bitmap, Packet packet) {
        // 应用抖动偏移
        float drawX = packet.posX + packet.shakeX;
        // The shake offsets shift the drawn position only; posX and posY stay unchanged for
        // movement and overlap checks.
        float drawY = packet.posY + packet.shakeY;

        // 计算目标宽高（像素）
        int targetWidth = (int) packet.width;
        int targetHeight = (int) packet.height;

        // 检查目标尺寸是否有效
        if (targetWidth <= 0 || targetHeight <= 0) {
            // A zero or negative size skips drawing, because the createBitmap call below would
            // throw.
            return;
        }

        try {
            // 创建临时Bitmap用于绘制圆角红包
            Bitmap tempBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            // A temporary bitmap the size of the packet is created on every frame for every
            // packet, and recycled after it is drawn.
            Canvas tempCanvas = new Canvas(tempBitmap);

            // 使用成员变量matrix而不是创建新的Matrix对象
            matrix.reset();
            
            // 计算两个方向的缩放比例
            float scaleX = (float) targetWidth / bitmap.getWidth();
            float scaleY = (float) targetHeight / bitmap.getHeight();
            
            // 使用scaleX和scaleY中的较小值，确保图片完整显示在目标区域内
            float scale = Math.min(scaleX, scaleY);
            // The smaller scale fits the whole image. A 300×400 source into 255×255 gives scaleX
            // 0.85 and scaleY 0.6375, so it uses 0.6375 and draws 191.25×255.
            matrix.setScale(scale, scale);
            
            // 计算偏移以居中显示
            float dx = (targetWidth - bitmap.getWidth() * scale) / 2;
            // The leftover space is split evenly: in the example above, dx = (255 - 191.25) / 2 =
            // 31.875 and dy = 0.
            float dy = (targetHeight - bitmap.getHeight() * scale) / 2;
            matrix.postTranslate(dx, dy);
            
            tempCanvas.drawBitmap(bitmap, matrix, bitmapPaint);

            // 在临时Bitmap上绘制圆角遮罩以实现圆角裁剪
            float cornerRadius = DisplayUtils.dpToPxRounded(12f);
            // rectF is reused here rather than allocated on each frame; the 12dp radius matches
            // the fallback bitmaps.
            rectF.set(0, 0, targetWidth, targetHeight);
            tempCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, maskPaint);

            // 在主画布上绘制临时Bitmap，考虑旋转角度
            canvas.save();
            // 应用旋转（围绕红包中心）
            float centerX = drawX + targetWidth / 2f;
            float centerY = drawY + targetHeight / 2f;
            // Rotates about the packet's centre; save and restore keep the rotation from carrying
            // over to the next packet.
            canvas.rotate(packet.rotation, centerX, centerY);

            // 使用成员变量paint绘制
            canvas.drawBitmap(tempBitmap, drawX, drawY, paint);
            canvas.restore();

            // 回收临时bitmap
            tempBitmap.recycle();
        } catch (Exception e) {
            Logger2.logTaggedError(TAG, "Error drawing rounded red packet: " + e.getMessage());
            // 如果出错，回退到原来的绘制方式
            matrix.reset();
            float scale = packet.width / (float) bitmap.getWidth();
            matrix.setScale(scale, scale);
            matrix.postTranslate(drawX, drawY);

            canvas.save();
            float centerX = drawX + targetWidth / 2f;
            float centerY = drawY + targetHeight / 2f;
            canvas.rotate(packet.rotation, centerX, centerY);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restore();
        }
    }

    /**
     * 检查重叠并调整位置
     */
    public final void adjustPacketPosition(Packet newPacket) {
        // Runs up to 10 passes over a snapshot of the list. On the first overlap found in a pass,
        // it re-randomises x within the packet's current column and moves the packet 2dp down,
        // then checks again. It stops after a pass with no overlap, or after 10 passes, in which
        // case the packet may still overlap.
        boolean hasOverlap;
        int maxAttempts = 10; // 最大尝试次数
        int attempt = 0;

        do {
            hasOverlap = false;

            // 复制列表避免并发修改
            List<Packet> packetsCopy;
            synchronized (packets) {
                packetsCopy = new ArrayList<>(packets);
            }

            for (Packet existingPacket : packetsCopy) {
                if (overlaps(newPacket, existingPacket)) {
                    hasOverlap = true;

                    // 调整水平位置，避免重叠
                    float colWidth = screenWidth / 3f;
                    // The column comes from the current x, so the packet stays in its column: x =
                    // 412 with 360 px columns gives column 1.
                    int col = (int) (newPacket.posX / colWidth);

                    // 在列内重新随机水平位置
                    float colWidthWithPadding = colWidth * 0.8f;
                    // This retry uses an 80% band. With 360 px columns and a 255 px packet, the
                    // band is 288 and maxTranslateX is 33, so x lands 36 to 69 px into the column.
                    float maxTranslateX = colWidthWithPadding - newPacket.width;
                    newPacket.posX = col * colWidth + (colWidth - colWidthWithPadding) / 2 +
                            maxTranslateX / 2 + (random.nextFloat() - 0.5f) * 2 * maxTranslateX / 2;

                    // 轻微调整垂直位置
                    newPacket.posY += DisplayUtils.dpToPxRounded(2); // 向下偏移2dp
                    // Only the first overlap is handled per pass; the next pass checks again
                    // against every packet. The 2dp shift is downward in both directions.
                    break;
                }
            }

            attempt++;
        } while (hasOverlap && attempt < maxAttempts);

        Logger2.logDebugTagged(TAG, "Adjusted packet position after " + attempt + " attempts");
    }

    /**
     * 使用异步加载图片
     */
    public final void loadOnlineImage(final String url) {
        // A null executor means destroy2 has already run.
        if (executor == null) {
            Logger2.logTaggedError(TAG, "Image load executor is null");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logDebugTagged(TAG, "Loading online image: " + url);

                    // The blocking open and decode run on the executor thread, never on the
                    // caller's.
                    URL imageUrl = new URL(url);
                    InputStream inputStream = imageUrl.openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                    // The bitmap is handed over through post, so onlineBitmap is assigned only on
                    // the main thread. A null decode or any exception falls back to the local
                    // style instead.
                    if (bitmap != null) {
                        // 在主线程设置图片
                        post(new Runnable() {
                            @Override
                            public void run() {
                                onlineBitmap = bitmap;
                                Logger2.logDebugTagged(TAG, "Online image loaded successfully, size: " + bitmap.getWidth() + "x" + bitmap.getHeight());

                                // 如果不在动画中，刷新View
                                if (!animating) {
                                    // While the rain runs, the update loop already invalidates
                                    // every tick, so this explicit redraw is only needed when
                                    // idle.
                                    invalidate();
                                }
                            }
                        });
                    } else {
                        Logger2.logTaggedError(TAG, "Failed to decode online image");
                        fallbackToLocalStyle();
                    }

                } catch (Exception e) {
                    Logger2.logTaggedError(TAG, "Error loading online image: " + e.getMessage());
                    fallbackToLocalStyle();
                }
            }
        });
    }

    /**
     * 回退到本地样式
     */
    public final void fallbackToLocalStyle() {
        // Posted to the main thread. It turns online mode off and picks a style from the current
        // ad unit, and existing packets take that style when validateStyles runs in the next
        // onDraw.
        post(new Runnable() {
            @Override
            public void run() {
                useOnlineImage = false;
                currentStyle = pickStyle(adUnit);
                Logger2.logDebugTagged(TAG, "Fallback to local image style: " + currentStyle);

                if (!animating) {
                    invalidate();
                }
            }
        });
    }

    /**
     * 检查两个红包是否重叠（矩形碰撞检测）
     */
    public final boolean overlaps(Packet p1, Packet p2) {
        // 安全边距
        float safeMargin = DisplayUtils.dpToPxRounded(8);
        // Two axis-aligned rectangles count as overlapping unless a gap larger than 8dp separates
        // them horizontally or larger than 6dp vertically. Only posX, posY and the size are used,
        // not shake or rotation.
        float verticalMargin = DisplayUtils.dpToPxRounded(6);

        // 简单的矩形碰撞检测（使用安全边距）
        boolean simpleCollision = !(p1.posX + p1.width + safeMargin < p2.posX ||
                p2.posX + p2.width + safeMargin < p1.posX ||
                p1.posY + p1.height + verticalMargin < p2.posY ||
                p2.posY + p2.height + verticalMargin < p1.posY);

        return simpleCollision;
    }

    /**
     * 验证所有红包的样式一致性
     */
    public final void validateStyles(List<Packet> packetsCopy) {
        // Skipped when there is nothing to check, or when the online image replaces the style
        // bitmaps.
        if (packetsCopy.isEmpty() || useOnlineImage) {
            return;
        }

        // 检查所有红包是否使用相同的样式
        int expectedStyle = currentStyle;
        for (int i = 0; i < packetsCopy.size(); i++) {
            Packet packet = packetsCopy.get(i);
            // The copy shares its Packet objects with the real list, so a style corrected here
            // stays corrected.
            if (packet.style != expectedStyle) {
                Logger2.logTaggedError(TAG, "Style mismatch detected! Packet " + i +
                        " has style " + packet.style + " but expected style is " + expectedStyle +
                        ". Fixing...");
                // 修复不一致的样式
                packet.style = expectedStyle;
            }
        }
    }

    /**
     * Paints are created before loadStyleBitmaps, because the fallback bitmaps draw with
     * bitmapPaint and maskPaint. The thread and executor also start here, once per view.
     */
    public final void init() {
        packets = new ArrayList<>();
        random = new Random();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
        path = new Path();
        rectF = new RectF();

        // 初始化 bitmapPaint，用于Bitmap绘制
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        // 初始化 maskPaint，用于绘制圆角遮罩
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps destination pixels only where the mask shape is drawn.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // 默认样式
        currentStyle = 1;

        // 确保View可见且不透明
        setVisibility(VISIBLE);
        setWillNotDraw(false);
        // 设置层类型以确保正确绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 初始化子线程
        animThread = new HandlerThread("RedPacketAnimation");
        // The thread's looper backs handler; destroy2 quits it safely and joins it.
        animThread.start();
        handler = new Handler(animThread.getLooper());
        // 初始化线程池
        executor = Executors.newSingleThreadExecutor();

        loadStyleBitmaps();
        // currentStyle stays at 1 until setAdUnit picks another.
        Logger2.logDebugTagged(TAG, "RedPacketRainView initialized with 12.0dp corner radius");
    }

    /**
     * 启动单个红包的动画
     */
    public final void launchPacket(final Packet packet) {
        // handler is read into a local, so a destroy2 that nulls the field between the check and
        // the post cannot cause a NullPointerException. This runs on the animation thread, so the
        // shake animator is started there and its updates arrive on that thread.
        Handler h = handler;
        if (!animating || h == null) {
            return;
        }

        // 启动抖动动画
        shakePacket(packet);
        // 在子线程中更新红包

        h.post(new Runnable() {
            @Override
            public void run() {
                updatePacket(packet);
            }
        });
    }

    /**
     * A self-rescheduling loop, one per packet, that ticks every 16 ms. A moving tick adds or
     * subtracts step × speed: with a 9 px step and speed 1.8, the packet moves 16.2 px. While not
     * animating or paused, it re-posts itself without moving; only leaving the screen, or a null
     * handler, ends the chain.
     */
    public final void updatePacket(final Packet packet) {
        if (!animating || paused || handler == null) {
            Handler h = handler;
            if (h != null) {
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePacket(packet);
                    }
                }, 16);
            }
            return;
        }

        // 根据方向更新位置
        if (direction == DIRECTION_TOP_TO_BOTTOM) {
            // 从上到下：向下移动
            packet.posY += packet.step * packet.speed;
        } else {
            // 从下到上：向上移动
            packet.posY -= packet.step * packet.speed;
        }

        // 在主线程刷新View
        post(new Runnable() {
            // This runs off the main thread, so invalidate is posted instead of called directly.
            @Override
            public void run() {
                invalidate();
            }
        });

        // 检查是否超出边界
        if (direction == DIRECTION_TOP_TO_BOTTOM) {
            // 从上到下：检查是否超出底部
            if (packet.posY > screenHeight + packet.height) {
                // A falling packet is removed once its top is more than one packet height below
                // the bottom edge, so it is fully out of sight.
                Logger2.logDebugTagged(TAG, "Packet reached bottom, removing");
                removePacket(packet);
                return;
            }
        } else {
            // 从下到上：检查是否超出顶部
            if (packet.posY + packet.height < -packet.height) {
                // A rising packet is removed once its top is above minus twice its height, so its
                // bottom is a full height above the top edge.
                Logger2.logDebugTagged(TAG, "Packet reached top, removing");
                removePacket(packet);
                return;
            }
        }

        // 继续动画循环
        Handler h = handler;
        // The local copy of handler protects this post against destroy2 nulling the field.
        if (h != null) {
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePacket(packet);
                }
            }, 16); // 约60fps
        }
    }

    /**
     * 移除红包
     */
    public final void removePacket(Packet packet) {
        // 停止动画
        if (packet.animator != null) {
            // The animator is cancelled on the calling thread, the animation thread in the update
            // loop, while the list removal is posted to the main thread.
            packet.animator.cancel();
        }

        post(new Runnable() {
            @Override
            public void run() {
                synchronized (packets) {
                    packets.remove(packet);
                }
                invalidate();
            }
        });

    }

    /**
     * 是否在动画中
     */
    public boolean isRunning() {
        // This stays true after every packet has left the screen, since only stopRain and destroy2
        // clear it, so startRain will not restart until stopRain is called.
        return animating;
    }

    /**
     * 暂停红包雨
     */
    public void pause() {
        // Setting the flag idles each update loop, and pausing the animators freezes the shake.
        paused = true;

        // 暂停所有动画
        List<Packet> packetsCopy;
        synchronized (packets) {
            packetsCopy = new ArrayList<>(packets);
        }

        for (Packet packet : packetsCopy) {
            if (packet.animator != null) {
                packet.animator.pause();
            }
        }
    }

    /**
     * 恢复红包雨
     */
    public void resume() {
        // Clearing the flag lets the idling update loops move again on their next 16 ms tick, and
        // the shake animators continue from where they paused.
        paused = false;

        // 恢复所有动画
        List<Packet> packetsCopy;
        synchronized (packets) {
            packetsCopy = new ArrayList<>(packets);
        }

        for (Packet packet : packetsCopy) {
            if (packet.animator != null) {
                packet.animator.resume();
            }
        }
    }

    /**
     * 停止红包雨
     */
    public void stopRain() {
        // Clearing animating lets startRain run again and stops any batches still pending; the
        // redraw is posted, so this can be called from any thread.
        animating = false;
        paused = false;

        // 清理所有Packet和关闭动画
        List<Packet> packetsCopy;
        synchronized (packets) {
            Logger2.logDebugTagged(TAG, "Stopping animation, clearing " + packets.size() + " packets");
            packetsCopy = new ArrayList<>(packets);
            packets.clear();
        }

        // 停止所有动画
        for (Packet packet : packetsCopy) {
            if (packet.animator != null) {
                packet.animator.cancel();
            }
        }

        // 刷新View，清除所有红包
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.logDebugTagged(TAG, "onDetachedFromWindow called, cleaning up resources");
        // Detaching destroys the view's thread, executor and bitmaps for good; nothing recreates
        // them on reattach.
        destroy2();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each frame takes a snapshot of the packets under the lock, corrects their styles, then
        // draws outside the lock.
        super.onDraw(canvas);

        // 首先检查 styleBitmaps 是否为空或无效
        if (styleBitmaps == null || styleBitmaps.length == 0) {
            // After destroy2 this returns early, even in online-image mode.
            Logger2.logDebugTagged(TAG, "onDraw: redPacketBitmaps is null or empty");
            return;
        }

        // 安全迭代绘制所有红包
        List<Packet> packetsCopy;
        synchronized (packets) {
            if (packets.isEmpty()) {
                return;
            }
            packetsCopy = new ArrayList<>(packets);
        }

        // 验证样式一致性
        validateStyles(packetsCopy);

        // 绘制时使用一致的样式
        for (Packet packet : packetsCopy) {
            Bitmap bitmap;
            // Each packet uses the online bitmap only once it has arrived and is not recycled;
            // otherwise it uses its local style bitmap, so packets show the local style while the
            // download is pending.
            if (useOnlineImage && onlineBitmap != null && !onlineBitmap.isRecycled()) {
                bitmap = onlineBitmap;
            } else {
                // 验证 packet.style 是否有效
                if (packet.style < 0 || packet.style >= STYLE_COUNT) {
                    // Guards the array index; a style outside 0 to 2 is skipped rather than drawn.
                    Logger2.logTaggedError(TAG, "onDraw: Invalid style " + packet.style + " for packet, skipping");
                    continue;
                }
                bitmap = styleBitmaps[packet.style];
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                drawPacket(canvas, bitmap, packet);
            } else {
                Logger2.logDebugTagged(TAG, "onDraw: bitmap is null or recycled, useOnlineImage=" + useOnlineImage);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These sizes feed createPacket, the boundary checks in updatePacket, and the start guard
        // in startRain.
        screenWidth = w;
        screenHeight = h;
        Logger2.logDebugTagged(TAG, "onSizeChanged: " + w + "x" + h);

        // 尺寸改变后自动启动红包雨
        if (w > 0 && h > 0 && !animating && handler != null) {
            // Auto-start waits one second after a non-zero size, and only if the view is not
            // running and not destroyed.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because stopRain, startRain or destroy2 may have run during
                    // the one-second delay.
                    if (!animating && handler != null) {
                        Logger2.logDebugTagged(TAG, "Auto-starting red packet rain after size change");
                        startRain();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a press, the first packet whose shifted, unrotated rectangle contains the point wins;
        // returning true makes the view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float touchX = event.getX();
            float touchY = event.getY();

            // 查找被点击的红包
            List<Packet> packetsCopy;
            synchronized (packets) {
                packetsCopy = new ArrayList<>(packets);
            }
            for (Packet packet : packetsCopy) {
                float left = packet.posX + packet.shakeX;
                float top = packet.posY + packet.shakeY;
                float width = packet.width;
                float height = packet.height;
                // Coordinates are truncated to ints and rotation is ignored, so the hit area is
                // the untilted square.
                Rect hitRect = new Rect((int)left, (int)top, (int)(left + width), (int)(top + height));
                if (hitRect.contains((int)touchX, (int)touchY)) {
                    touching = true;
                    // 记录按下点
                    adUnit.getMacroCommon().recordTouchDown(event);
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts only when the press hit a packet; the listener fires after the
            // touch-up is recorded.
            if (touching) {
                // 记录松开点
                adUnit.getMacroCommon().recordTouchUp(event);
                if (releaseListener != null) {
                    releaseListener.onReleased();
                }
                touching = false;
            }
        }
        // Presses that hit no packet, and every other action, return false, so the rest of that
        // gesture is not delivered to this view.
        return false;
    }

    // 对外调用：设置AdgainAdUnit对象，选择样式或加载在线图片
    public void setAdUnit(MilavexAdUnit adUnit) {
        // A non-empty URL switches to online mode and starts the download; otherwise a local style
        // is picked at once. Called mid-rain, the new style reaches existing packets at the next
        // draw.
        this.adUnit = adUnit;

        String imageUrl = JoyUrlHelper.getJoyUrl(adUnit);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            useOnlineImage = true;
            Logger2.logDebugTagged(TAG, "Using online image: " + imageUrl);
            loadOnlineImage(imageUrl);
        } else {
            // 无在线图片，选择本地样式
            useOnlineImage = false;
            currentStyle = pickStyle(adUnit);
            Logger2.logDebugTagged(TAG, "Using local image style: " + currentStyle);
        }
    }

    /**
     * 开始红包雨动画
     */
    public void startRain() {
        Logger2.logDebugTagged(TAG, "startRedPacketRain called, isAnimating: " + animating +
                ", screenWidth: " + screenWidth + ", screenHeight: " + screenHeight);

        // Preconditions: not already running, size known, and not destroyed.
        if (animating || screenWidth == 0 || screenHeight == 0 || handler == null) {
            Logger2.logDebugTagged(TAG, "Cannot start red packet rain - conditions not met");
            return;
        }

        synchronized (packets) {
            // The list is cleared before the first row is created, so earlier packets neither draw
            // nor block the overlap checks.
            packets.clear();
        }

        animating = true;
        paused = false;

        // The first row is built on the caller's thread; the later rows run on the animation
        // thread.
        Logger2.logDebugTagged(TAG, "Starting red packet rain animation with " +
                (useOnlineImage ? "online image" : "local style " + currentStyle) +
                ", direction=" + (direction == DIRECTION_TOP_TO_BOTTOM ? "TOP_TO_BOTTOM" : "BOTTOM_TO_TOP"));

        // 开始第一批红包
        startBatch(0);
    }

    // 启动某一批红包（共3批，每批3个）
    public final void startBatch(final int batchIndex) {
        // Builds one row of three packets, one per column. Each packet is launched col × 50 ms
        // after its row is built (0, 50 and 100 ms), and rows 0 and 1 each schedule the next row,
        // so a run has at most nine packets.
        try {
            Logger2.logDebugTagged(TAG, "startBatch called, batchIndex: " + batchIndex + ", isAnimating: " + animating);

            // The animating check also stops rows still queued after stopRain.
            if (batchIndex >= 3 || !animating) {
                Logger2.logDebugTagged(TAG, "Cannot start batch - conditions not met");
                return;
            }

            Logger2.logDebugTagged(TAG, "Creating staggered row " + batchIndex + " with 3 packets");

            // 为这一行创建三个不同列的红包
            for (int col = 0; col < 3; col++) {
                // The overlap check runs against packets already in the list, which may include
                // earlier rows that have already moved.
                final Packet packet = createPacket(batchIndex, col);

                // 检查重叠并调整位置
                adjustPacketPosition(packet);

                // 添加到列表
                synchronized (packets) {
                    // Packets are added before launch, so onDraw includes them at their off-screen
                    // start positions straight away.
                    packets.add(packet);
                }

                // 错开发射时间：每个红包延迟50ms
                int staggerDelay = col * 50;

                // 延迟启动动画，实现错开效果
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchPacket(packet);
                        }
                    }, staggerDelay);
                }
            }

            synchronized (packets) {
                Logger2.logDebugTagged(TAG, "Total red packets: " + packets.size());
            }

            // 延迟下一批次
            if (batchIndex < 2) {
                // 随机延迟 100-200ms
                int nextBatchDelay = 100 + random.nextInt(101);
                // nextInt(101) returns 0 to 100, so the delay before the next row is 100 to 200 ms
                // inclusive.
                Logger2.logDebugTagged(TAG, "Scheduling next row in " + nextBatchDelay + "ms");

                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startBatch(batchIndex + 1);
                        }
                    }, nextBatchDelay);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and reported, not rethrown, so a failed row does not crash the
            // posting thread.
            Logger2.logErrorWithThrowable("startBatch ", e);
            PointEventReporter.logThrowable(e);
        }
    }
}
