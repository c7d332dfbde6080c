/*
 * Shimmer view that sweeps a diagonal gradient band across its area, clipped to a rounded
 * rectangle. The constructor reads optional styled attributes whose ids are resolved by name. In
 * play mode 1, onMeasure builds a path over the measured size and starts a ValueAnimator. Each
 * tick builds a new gradient shifted along the slope and invalidates the view. onDraw clips to the
 * rounded rect and fills the path with that gradient. Detaching cancels and drops the animator.
 */
package com.milavex.sdk.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.milavex.sdk.ResourceUtils;
import com.milavex.sdk.Logger2;

import java.util.Arrays;

public class TbLightingAnimationView extends View {

    public final Paint paint = new Paint();
    public final Path lightPath = new Path();
    public ValueAnimator animator = null;
    /**
     * -1 means unset, and onDraw then uses half the height, which gives pill-shaped ends.
     */
    public int cornerRadius = -1;
    public final Path clipPath = new Path();
    public final RectF viewRect = new RectF();

    //xml parameters
    public int[] gradientColors = new int[]{0x00ffffff, 0xffffffff, 0x00ffffff};
    /**
     * Stop offsets for gradientColors, one per color.
     */
    public float[] gradientPositions = new float[]{0.0f, 0.65f, 1.0f};
    public int playMode = 1;// 1 starts the animation when measured
    public int duration = 1000;
    public int repeatCount = ValueAnimator.INFINITE;

    /**
     * Slope of the gradient axis, about 0.70.
     */
    public float slope = (float) Math.tan(0.6108652381980153);//35度
    /**
     * -1 means unset, and the first startAnimation then uses the view height.
     */
    public int lightWidth = -1;

    public final void updateGradient(float k, float width,ValueAnimator valueAnimator) {

        // The animated value is the x offset, and y = x * k, so both gradient endpoints lie on
        // lines of slope k. For example, x = -100, width = 50, k = 0.7 runs from (-100, -70) to
        // (-50, -35).
        float mTranslateX = (float) valueAnimator.getAnimatedValue();
        float mTranslateY = mTranslateX * k;
        LinearGradient mGradient = new LinearGradient(mTranslateX, mTranslateY, mTranslateX + width, (mTranslateX + width) * k,
                gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        paint.setShader(mGradient);
        invalidate();
    }

    public final void startAnimation(int w, int h, int count, long aDuration) {
        // The path covers the whole measured rectangle, and the transparent ends of the gradient
        // leave only the band visible.
        lightPath.moveTo(0, 0);
        lightPath.lineTo(w, 0);
        lightPath.lineTo(w, h);
        lightPath.lineTo(0, h);
        lightPath.close();

        float mlightSlope = slope;
        if (lightWidth < 0) {
            lightWidth = h;
        }
        float mlightWidth = (float) lightWidth;

        // Cancelling first stops repeated measure passes from leaving several animators updating
        // the same paint.
        if (animator != null)
            animator.cancel();
        // The range starts two band widths before the left edge and ends two past the right, so
        // the band enters and leaves from outside. For example, w = 300 and width 40 give -80 to
        // 380.
        float aStart = 0 - 2 * mlightWidth;
        float aEnd = w + 2 * mlightWidth;
        animator = ValueAnimator.ofFloat(aStart, aEnd);
        animator.setRepeatCount(count);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(aDuration);
        // Slope and width are captured here, so later field changes apply only on the next start.
        animator.addUpdateListener(valueAnimator -> updateGradient(mlightSlope, mlightWidth,valueAnimator));
        animator.start();

    }

    public TbLightingAnimationView(Context context) {
        this(context, null);
    }

    public TbLightingAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TbLightingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            // The whole view is drawn at a fixed 60% opacity, whatever the attributes say.
            setAlpha(0.6f);

            // Attribute ids are looked up by name at runtime rather than through a generated
            // styleable array.
            int milavex_la_colors = ResourceUtils.getAttrId(context, "milavex_la_colors");
            int milavex_la_positions = ResourceUtils.getAttrId(context, "milavex_la_positions");
            int milavex_la_play_mode = ResourceUtils.getAttrId(context, "milavex_la_play_mode");
            int milavex_la_repeat_count = ResourceUtils.getAttrId(context, "milavex_la_repeat");
            int milavex_la_duration = ResourceUtils.getAttrId(context, "milavex_la_duration");
            int milavex_la_corner_radius = ResourceUtils.getAttrId(context, "milavex_la_radius");
            int milavex_la_slope_k = ResourceUtils.getAttrId(context, "milavex_la_k");
            int milavex_la_light_width = ResourceUtils.getAttrId(context, "milavex_la_w");

            String testString = "TbLightingAnimationView:"+milavex_la_colors+":"+ milavex_la_positions+":"+ milavex_la_play_mode+":"+ milavex_la_repeat_count+":"+milavex_la_duration
                    +":"+ milavex_la_corner_radius+":"+ milavex_la_slope_k+":"+ milavex_la_light_width;
            Logger2.logDebugTagged("TbLightingAnimationView", testString);

            int[] attributes = {milavex_la_colors, milavex_la_positions, milavex_la_play_mode, milavex_la_repeat_count, milavex_la_duration,
                    milavex_la_corner_radius, milavex_la_slope_k, milavex_la_light_width};
            // obtainStyledAttributes expects the ids in ascending order, so each value is later
            // fetched at the index binarySearch finds for its id.
            Arrays.sort(attributes);

            TypedArray typedArray = context.obtainStyledAttributes(attrs, attributes);
            try {
            String colorsValue = typedArray.getString(Arrays.binarySearch(attributes, milavex_la_colors));
            String positionsValue = typedArray.getString(Arrays.binarySearch(attributes, milavex_la_positions));
            // Colors and positions apply only when both are present and have equal counts, e.g.
            // "#00ffffff,#ffffffff,#00ffffff" with "0,0.65,1". A bad entry throws into the outer
            // catch, leaving every later attribute at its default.
            if (colorsValue != null && positionsValue != null) {
                String[] colors = colorsValue.split(",");
                String[] positions = positionsValue.split(",");
                if (colors.length == positions.length) {
                    int[] parsedColors = new int[colors.length];
                    float[] parsedPositions = new float[positions.length];
                    for (int i = 0; i < colors.length; i++) {
                        parsedColors[i] = Color.parseColor(colors[i]);
                        parsedPositions[i] = Float.parseFloat(positions[i]);
                    }
                    gradientColors = parsedColors;
                    gradientPositions = parsedPositions;
                }
            }

            // Each read passes the current field as the default, so an absent attribute keeps the
            // built-in value.
            playMode = typedArray.getInt(Arrays.binarySearch(attributes, milavex_la_play_mode), playMode);
            repeatCount = typedArray.getInt(Arrays.binarySearch(attributes, milavex_la_repeat_count), repeatCount);
            // ValueAnimator.INFINITE is -1, so every negative count ends up as infinite
            // repetition.
            if (repeatCount < 0 && repeatCount != -1) {
                repeatCount = ValueAnimator.INFINITE;
            }
            duration = typedArray.getInt(Arrays.binarySearch(attributes, milavex_la_duration), duration);
            cornerRadius = typedArray.getDimensionPixelSize(Arrays.binarySearch(attributes, milavex_la_corner_radius), cornerRadius);
            slope = typedArray.getFloat(Arrays.binarySearch(attributes, milavex_la_slope_k), slope);
            lightWidth = typedArray.getDimensionPixelSize(Arrays.binarySearch(attributes, milavex_la_light_width), lightWidth);

            } finally {
                typedArray.recycle();
            }
        } catch (Throwable e) {
            // On any failure the view still works with whatever values were set before the error.
            Logger2.logErrorWithThrowable("TbLightingAnimationView init error: ", e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops tick callbacks from invalidating a view that is no longer attached.
        if (animator != null)
            animator.cancel();
        animator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        clipPath.reset();
        if (cornerRadius < 0) {
            // Resolved here because the height is unknown at construction. Once set it stays, so a
            // later height change keeps the first value.
            cornerRadius = getHeight() / 2;
        }
        viewRect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(viewRect, (float) cornerRadius, (float) cornerRadius, Path.Direction.CW);
        // The clip is applied before drawing so the rectangular path shows only inside the rounded
        // shape.
        canvas.clipPath(clipPath);
        canvas.drawPath(lightPath, paint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from the incoming specs, not the final measured dimensions.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // onMeasure can run more than once per layout, and each run restarts the sweep from its
        // start value.
        if (playMode == 1)
            startAnimation(w, h, repeatCount, duration);
    }
}
