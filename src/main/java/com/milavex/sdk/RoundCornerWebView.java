/*
 * A WebView that draws with rounded top corners. onMeasure records the view size, and draw renders
 * the page into an offscreen bitmap covering the scrolled visible area, then cuts the top-left and
 * top-right corners out before copying the bitmap to the real canvas. The constructors configure
 * web settings and prepare two paints: one erases the pixels it covers, and one is plain for the
 * final copy. Corner geometry uses the shared radius plus the scroll offsets captured at the start
 * of each draw.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class RoundCornerWebView extends WebView {

    /**
     * Corner radius in pixels; each cut is a radius-by-radius square minus a quarter circle.
     */
    public float radius = 40.0f;
    public Paint bitmapPaint;
    public Paint cornerPaint;
    /**
     * viewWidth and viewHeight stay zero until onMeasure runs; draw uses them for the bitmap size
     * and to place the right-hand corner.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Scroll position captured at the start of draw; the offscreen canvas holds content in
     * scrolled coordinates, so corners are placed at the scroll offset rather than at zero.
     */
    public int scrollXOffset;
    public int scrollYOffset;

    public RoundCornerWebView(Context context) {
        this(context, (AttributeSet) null);
    }

    public RoundCornerWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundCornerWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        configureSettings(getSettings());
        initPaints(context);
    }

    public final void configureSettings(WebSettings webSettings) {
        // Each reflective call has its own try block, so one failure is logged and the remaining
        // settings are still applied.
        try {
            ReflectUtil.MethodInvoker methodInvoker = new ReflectUtil.MethodInvoker(webSettings, new String(Base64.decode("c2V0SmF2YVNjcmlwdEVuYWJsZWQ=", 2)));
            methodInvoker.addParameter(Boolean.TYPE, true);
            methodInvoker.invoke();
        } catch (Throwable th) {
            Logger2.logErrorWithThrowable("Circle webSetting error1: ", th);
        }
        try {
            ReflectUtil.MethodInvoker methodInvoker = new ReflectUtil.MethodInvoker(webSettings, new String(Base64.decode("c2V0QWxsb3dGaWxlQWNjZXNz", 2)));
            methodInvoker.addParameter(Boolean.TYPE, true);
            methodInvoker.invoke();
        } catch (Throwable th) {
            Logger2.logErrorWithThrowable("Circle webSetting error2: ", th);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages are loaded from the network and not
        // from the cache.
        webSettings.setCacheMode(2);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        int i = Build.VERSION.SDK_INT;
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowContentAccess(true);
        if (i >= 26) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        webSettings.setMixedContentMode(0);
    }

    public final void initPaints(Context context) {
        Paint paint = new Paint();
        this.cornerPaint = paint;
        // -1 is opaque white as an ARGB int; under DST_OUT only the paint's alpha matters, so each
        // drawn shape clears the pixels it covers to transparent.
        paint.setColor(-1);
        this.cornerPaint.setAntiAlias(true);
        this.cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.bitmapPaint = new Paint();
        // With no transfer mode, the finished bitmap is composited normally (source-over) onto the
        // real canvas.
        this.bitmapPaint.setXfermode(null);
    }

    public final void clipTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        // Traces a wedge: from radius below the top, up the left edge to the corner, along the top
        // edge for radius pixels, then back along the quarter arc. Only the area outside the
        // circle is filled and erased; with radius 40 and no scroll, the wedge lies within
        // (0,0)–(40,40).
        path.moveTo((float) this.scrollXOffset, ((float) this.scrollYOffset) + this.radius);
        path.lineTo((float) this.scrollXOffset, (float) this.scrollYOffset);
        path.lineTo(((float) this.scrollXOffset) + this.radius, (float) this.scrollYOffset);
        path.arcTo(new RectF((float) this.scrollXOffset, (float) this.scrollYOffset, ((float) this.scrollXOffset) + (this.radius * 2.0f), ((float) this.scrollYOffset) + (this.radius * 2.0f)), -90.0f, -90.0f);
        path.close();
        canvas.drawPath(path, this.cornerPaint);
    }

    public final void clipTopRightCorner(Canvas canvas) {
        Path path = new Path();
        // Mirror of the left cut: the oval sits against the right edge, and the arc sweeps
        // clockwise from its top point to its right point, ending where the path began.
        path.moveTo((float) (this.scrollXOffset + this.viewWidth), ((float) this.scrollYOffset) + this.radius);
        path.lineTo((float) (this.scrollXOffset + this.viewWidth), (float) this.scrollYOffset);
        path.lineTo(((float) (this.scrollXOffset + this.viewWidth)) - this.radius, (float) this.scrollYOffset);
        path.arcTo(new RectF(((float) (this.scrollXOffset + this.viewWidth)) - (this.radius * 2.0f), (float) this.scrollYOffset, (float) (this.scrollXOffset + this.viewWidth), ((float) this.scrollYOffset) + (this.radius * 2.0f)), -90.0f, 90.0f);
        path.close();
        canvas.drawPath(path, this.cornerPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        this.scrollXOffset = getScrollX();
        this.scrollYOffset = getScrollY();
        // The bitmap reaches from the origin to the far corner of the visible area, so its size
        // grows with the scroll offset; a new bitmap is allocated on every draw and recycled after
        // the copy.
        Bitmap bitmap = Bitmap.createBitmap(this.scrollXOffset + this.viewWidth, this.scrollYOffset + this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        super.draw(bitmapCanvas);
        // Corners are cut after super.draw so they erase rendered page content; only the top two
        // are cut, and the bottom corners stay square.
        clipTopLeftCorner(bitmapCanvas);
        clipTopRightCorner(bitmapCanvas);
        // Drawn at the origin with the plain paint, because the bitmap uses the same coordinate
        // space that super.draw rendered into.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bitmapPaint);
        bitmap.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here so draw can size the bitmap and place the right-hand corner without
        // re-reading the measurements.
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
    }

    public void setPaintEnabled(boolean enabled) {
    }
}
