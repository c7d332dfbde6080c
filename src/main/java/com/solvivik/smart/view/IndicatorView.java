/*
 * A row of ImageView dots, one per ViewPager page, with the current page's dot showing
 * selectBitmap. setViewPager registers this view as a page listener and records the adapter's
 * count. dispatchDraw creates the dot children lazily on a draw when none exist. onPageSelected
 * swaps the bitmaps and also forwards every page event to the optional listener. currentPosition
 * is static, so all instances share it and it outlives any one view.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.solvivik.tuya.R;

public class IndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * 默认背景颜色
     */
    public int normalColor;
    /**
     * Read with getInteger rather than as a dimension, so the value is raw pixels; the default 12
     * gives a 24×24 dot.
     */
    public int indicatorRadius;
    /**
     * 滑过背景颜色
     */
    public int selectColor;

    /**
     * 间距
     */
    public int indicatorInterval;
    /**
     * 指示器宽
     */
    public int indicatorWidth;
    /**
     * 指示器高
     */
    public int indicatorHeight;

    /**
     * 使用自定义图片
     */
    public Bitmap normalBitmap;
    public Bitmap selectBitmap;
    public ViewPager viewPager;
    public int pageCount = 0;
    public OnPageChangeListener pageChangeListener;
    /**
     * Static: every IndicatorView and getmCurrentPostion see the last position any instance
     * recorded.
     */
    public static int currentPosition;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        normalBitmap = toBitmap(typedArray.getDrawable(R.styleable.IndicatorView_normalDrawable));
        selectBitmap = toBitmap(typedArray.getDrawable(R.styleable.IndicatorView_selectDrawable));
        // Pixel gap placed as the right margin after each dot, default 12.
        indicatorInterval = typedArray.getDimensionPixelOffset(R.styleable.IndicatorView_indicatorInterval, 12);
        normalColor = typedArray.getColor(R.styleable.IndicatorView_normalColor, Color.GRAY);
        selectColor = typedArray.getColor(R.styleable.IndicatorView_selectColor, Color.RED);
        indicatorRadius = typedArray.getInteger(R.styleable.IndicatorView_indicatorRadius, 12);
        // 回收内存
        typedArray.recycle();
        // Must run after indicatorRadius and both colours are read, because createDotBitmap uses
        // them for dots that have no custom drawable.
        initBitmaps();
    }

    private void initBitmaps() {

        if (normalBitmap == null) {
            normalBitmap = createDotBitmap(normalColor);
        }
        if (selectBitmap == null) {
            selectBitmap = createDotBitmap(selectColor);
        }

        // Layout size comes from the normal bitmap only, so a differently sized select bitmap does
        // not change measurement or dot params.
        indicatorWidth = normalBitmap.getWidth();
        indicatorHeight = this.normalBitmap.getHeight();
    }

    public static int getmCurrentPostion() {
        return currentPosition;
    }

    /**
     * 清空指示器
     */
    public void clearIndicators() {
        if (getChildCount() == 0) return;
        this.removeAllViews();
    }

    /**
     * 获取Drawable转Bitmap
     *
     * @return Bitmap
     */
    public final Bitmap toBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        // A BitmapDrawable returns its own bitmap. Any other drawable is rendered into a new ARGB
        // bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 创建圆点Bitmap
     *
     * @param color 圆点颜色
     * @return Bitmap
     */
    public final Bitmap createDotBitmap(int color) {
        // The bitmap is a square of side 2r with the circle centred at (r, r); r = 12 gives 24×24
        // with centre (12, 12).
        Bitmap bitmap = Bitmap.createBitmap(indicatorRadius * 2, indicatorRadius * 2, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(indicatorRadius, indicatorRadius, indicatorRadius, paint);
        return bitmap;
    }

    /**
     * 创建指示器View
     *
     * @return View
     */
    public final View createIndicatorView() {
        ImageView indicatorDrawable = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT values are replaced at once by the normal bitmap's exact size.
        params.width = normalBitmap.getWidth();
        params.height = normalBitmap.getHeight();
        params.rightMargin = indicatorInterval;
        indicatorDrawable.setImageBitmap(normalBitmap);
        indicatorDrawable.setLayoutParams(params);
        return indicatorDrawable;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are built only when there are none and pageCount is above zero, for example 3
        // pages give 3 dots. After clearIndicators, the next draw rebuilds them from pageCount.
        // With exactly one page, it returns before any dot is added or super.dispatchDraw runs.
        if (getChildCount() < pageCount && getChildCount() == 0) {
            if (pageCount == 1) return;
            for (int i = 0; i < pageCount; i++) {
                View indicator = createIndicatorView();
                addView(indicator);
            }

            // The current page comes from the static currentPosition, which may have been set
            // before the dots existed.
            setIndicatorState(currentPosition);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the children get measured; the view's own size is then
        // replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // When the width is not exact, it is (dot width + interval) × pages; 24px dots, a 12px
            // interval and 5 pages give 180.
            width = (indicatorWidth + indicatorInterval) * pageCount;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = indicatorHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Bitmaps are updated before the static position is stored, and the listener is told last.
        setIndicatorState(position);
        currentPosition = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * 设置指示器状态
     *
     * @param position 当前位置
     */
    public void setIndicatorState(int position) {
        // A position outside the child range leaves every dot on normalBitmap.
        for (int i = 0; i < getChildCount(); i++) {
            if (i == position) {
                ((ImageView) getChildAt(position)).setImageBitmap(selectBitmap);
            } else {
                ((ImageView) getChildAt(i)).setImageBitmap(normalBitmap);
            }

        }
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter.");
        } else {
            this.viewPager = viewPager;
            this.viewPager.addOnPageChangeListener(this);
            // The page count is read once here, so later changes to the adapter's count don't
            // resize the row.
            this.pageCount = viewPager.getAdapter().getCount();
            invalidate();
        }
    }

    public void setViewPager(ViewPager viewPager, int position) {
        if (viewPager == null) {
            return;
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter.");
        } else {
            this.viewPager = viewPager;
            // The jump happens before this view registers as a listener, so the direct assignment
            // of currentPosition below sets the dot state, not onPageSelected.
            this.viewPager.setCurrentItem(position);
            this.viewPager.addOnPageChangeListener(this);
            this.pageCount = viewPager.getAdapter().getCount();
            currentPosition = position;
            invalidate();
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
