/*
 * Image view that plays a GIF decoded from bytes on a background thread and draws each frame with
 * rounded corners. setData decodes into a GifDecoder, then either starts the play thread or
 * renders frame 0. run advances frames, passes each through an optional FrameProcessor, posts it
 * to the main thread for setImageBitmap, and sleeps for the frame delay. reset and detaching stop
 * the thread and clear the decoder and frame on the main thread. The flags playing, pendingStart
 * and playThread are read and written by both threads.
 */
package com.milavex.sdk.base.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.milavex.sdk.Logger2;

public class GifImageView2 extends ImageView implements Runnable {

    public GifDecoder gifDecoder;
    public Thread playThread;
    public Bitmap currentFrame;
    public boolean playing;
    public boolean pendingStart;
    public boolean shouldReset;
    public OnStartListener startListener = null;
    public OnEndListener endListener = null;
    public FrameProcessor frameProcessor = null;
    /**
     * A positive value replaces every frame delay in milliseconds. Zero or -1 keeps the GIF's own
     * delays.
     */
    public long frameDelayOverride = -1;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted to the main handler, so it runs after any frame updates already queued.
     */
    public final Runnable resetFrameRunnable = new Runnable() {
        @Override
        public void run() {
            currentFrame = null;
            gifDecoder = null;
            playThread = null;
            shouldReset = false;
        }

    };

    public final Runnable updateFrameRunnable = new Runnable() {
        @Override
        public void run() {
            // Frames recycled after being posted are skipped, because drawing a recycled bitmap
            // throws.
            if (currentFrame != null && !currentFrame.isRecycled()) {
                setImageBitmap(currentFrame);
            }
        }
    };

    public int cornerRadius = 20;

    public BitmapShader shader;
    public Matrix matrix;
    public Paint paint;

    /**
     * Takes effect on the next draw.
     */
    public void setCornerRadius(int i){
        cornerRadius = i;
    }

    public final Bitmap drawableToBitmap(Drawable drawable){
        if(drawable instanceof BitmapDrawable){
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int a = drawable.getIntrinsicWidth()<=0 ? getWidth() : drawable.getIntrinsicWidth();
        int b = drawable.getIntrinsicHeight()<=0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(a,b, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,a,b);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Start playing
     */
    public void start2() {
        // playing must be set first, because canStart needs playing or pendingStart. Before
        // setData has succeeded, nothing starts.
        playing = true;
        startThread();
    }

    /**
     * Show gif frame
     *
     * @param frameNum a frame num to show
     */
    public void showFrame(int frameNum) {
        // Requires decoded data. Setting frameNum - 1 lets the thread's advance() land on
        // frameNum. pendingStart makes the thread render that one frame and stop, since playing is
        // false.
        if (gifDecoder.getCurrentFrameIndex() != frameNum && gifDecoder.setFrameIndex(frameNum - 1) && !playing) {
            pendingStart = true;
            startThread();
        }
    }

    /**
     * Decodes the given gif bytes, then plays them or shows the first frame
     *
     * @param bytes gif image in byte[]
     */
    public void setData(byte[] bytes) {
        gifDecoder = new GifDecoder();
        try {
            gifDecoder.read(bytes);
        } catch (Throwable error) {
            // A null decoder makes canStart refuse playback.
            gifDecoder = null;
            Logger2.logErrorWithThrowable("GifImageView2 setBytes error: ", error);
            return;
        }

        // If start2 came first, playback begins now. Otherwise only frame 0 is rendered once.
        if (playing) {
            startThread();
        } else {
            showFrame(0);
        }
    }

    public final void initPaint(){
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public final boolean canStart() {
        // A recorded playThread blocks a second start until run clears it on exit.
        return (playing || pendingStart) && gifDecoder != null && playThread == null;
    }

    /**
     * Reset, stop and free memory
     */
    public void reset() {
        playing = false;
        pendingStart = false;
        // A thread still finishing will see shouldReset and post the clear again when it exits.
        shouldReset = true;
        stop();
        mainHandler.post(resetFrameRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(getDrawable()==null){
            return;
        }

        Bitmap bitmap = drawableToBitmap(getDrawable());

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        if(bitmap.getWidth()!= getWidth() || bitmap.getHeight() != getHeight()){
            // Same cover scaling as a plain rounded image: a 100x50 bitmap in a 200x200 view
            // scales by max(2, 4) = 4.
            scale = Math.max(getWidth()*1.0f/bitmap.getWidth(),getHeight()*1.0f/bitmap.getHeight());
        }

        // matrix and paint come from initPaint, which both constructors call.
        matrix.setScale(scale,scale);

        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rect = new RectF(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rect,cornerRadius,cornerRadius,paint);
    }

    public interface FrameProcessor {
        /**
         * For processing gif frame
         *
         * @param frame frame that waits for processing
         * @return processed frame
         */
        Bitmap process(Bitmap frame);
    }

    public interface OnStartListener {
        /**
         * Called when gif starts playing
         */
        void onStart();
    }

    public interface OnEndListener {
        /**
         * Called when gif finishes playing
         */
        void onEnd();
    }

    @Override
    public void run() {
        if (startListener != null) {
            startListener.onStart();
        }
        while (playing || pendingStart) {
            // A false result ends playback after this frame is shown.
            boolean isRepeat = gifDecoder.advance();
            long millis = 0;
            try {
                long a = System.nanoTime();
                currentFrame = gifDecoder.getNextFrame();
                if (frameProcessor != null) {
                    currentFrame = frameProcessor.process(currentFrame);
                }
                // Decode and processing time is subtracted from the GIF delay: a 100 ms delay with
                // 30 ms of work sleeps 70 ms. An override is slept in full.
                millis = (System.nanoTime() - a) / 1000000;
                mainHandler.post(updateFrameRunnable);
            } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException ignore) {
            }
            pendingStart = false;
            if (playing && isRepeat) {
                try {
                    int delay = (int) (gifDecoder.getNextDelay() - millis);
                    if (delay > 0) {
                        // stop() interrupts this sleep, and the loop then exits because playing
                        // was cleared.
                        Thread.sleep(frameDelayOverride > 0 ? frameDelayOverride : delay);
                    }
                } catch (InterruptedException ignore) {
                }
            } else {
                playing = false;
            }
            if (!playing) {
                break;
            }
        }
        if (shouldReset) {
            mainHandler.post(resetFrameRunnable);
        }
        // Clearing the reference lets canStart allow a new thread.
        playThread = null;
        if (endListener != null) {
            endListener.onEnd();
        }
    }

    public final void startThread() {
        if (canStart()) {
            playThread = new Thread(this);
            playThread.start();
        }
    }

    /**
     * Stop thread.
     */

    public void stop() {
        playing = false;
        if (playThread != null) {
            // The interrupt wakes a sleeping play thread so it notices playing is false.
            playThread.interrupt();
            playThread = null;
        }
    }

    public GifImageView2(Context context) {
        super(context);

        initPaint();
    }

    public GifImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

}
