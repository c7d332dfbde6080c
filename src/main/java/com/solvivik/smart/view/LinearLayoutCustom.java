/*
 * Arranges children left to right in wrapping rows, like a flex-wrap layout. onMeasure measures
 * every child, splits the children into WarpLine rows that fit the available width and stores them
 * in lines, then sizes the layout from those rows. onLayout walks the same rows to place each
 * child, so it relies on lines from the latest measure pass. Spacing, row alignment and the
 * stretch option all live in the shared Type config, which is read from XML attributes and can be
 * changed through the setters.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个绕行的 类似 flex 布局的布局
 */
public class LinearLayoutCustom extends ViewGroup {



    /**
     * Alignment values read by onLayout; GRAVITY_START and any other value not handled there keep
     * the row against the left padding.
     */
    public static final class Gravite {
        /**
         * 结束方向对齐
         */
        public static final int GRAVITY_END = 0;
        /**
         * 开始方向对齐
         */
        public static final int GRAVITY_START = 1;
        /**
         * 居中对齐
         */
        public static final int GRAVITY_CENTER = 2;

    }

    /**
     * Holds the spacing in pixels, the stretch flag and the alignment. Each static accessor reads
     * or writes one field of the instance passed in, and each setter returns the value it stored.
     */
    public static final class Type {
        public float horizontalSpace;
        public float verticalSpace;
        public boolean full;
        public int grivate;

        public Type(Context context, AttributeSet attrs) {
            // Without attributes, and for any attribute left out of the XML, fields keep their
            // Java defaults: zero spacing, no stretching and alignment 0, which is GRAVITY_END.
            if (attrs == null) {
                return;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WarpLinearLayout);
            this.grivate = a.getInt(R.styleable.WarpLinearLayout_grivate, grivate);
            this.horizontalSpace = a.getDimension(R.styleable.WarpLinearLayout_horizontal_Space, horizontalSpace);
            this.verticalSpace = a.getDimension(R.styleable.WarpLinearLayout_vertical_Space, verticalSpace);
            this.full = a.getBoolean(R.styleable.WarpLinearLayout_isFull, full);
            // Releases the TypedArray once all four values are copied out; it must not be read
            // after this.
            a.recycle();
        }

        public static float getHorizontalSpace(Type type) {
            return type.horizontalSpace;
        }

        public static float setHorizontalSpace(Type type, float horizontalSpace) {
            return type.horizontalSpace = horizontalSpace;
        }

        public static float getVerticalSpace(Type type) {
            return type.verticalSpace;
        }

        public static float setVerticalSpace(Type type, float verticalSpace) {
            return type.verticalSpace = verticalSpace;
        }

        public static int setGrivate(Type type, int grivate) {
            return type.grivate = grivate;
        }

        public static int getGrivate(Type type) {
            return type.grivate;
        }

        public static boolean isFull(Type type) {
            return type.full;
        }

        public static boolean setIsFull(Type type, boolean full) {
            return type.full = full;
        }
    }

    /**
     * 让布局拉伸每个item, 平分每行剩余的宽度
     */
    public boolean isFull() {
        return Type.isFull(config);
    }


    /**
     * One row of children. width starts at the horizontal padding, read from the enclosing layout
     * when the row is created, and grows with each child and the gaps between children; height is
     * the tallest child's measured height.
     */
    public final class WarpLine {
        public List<View> views  = new ArrayList<>();
        public int width = getPaddingLeft() + getPaddingRight();
        public int height = 0;

        private WarpLine() {
        }

        public final void append(View view) {
            // A gap is added before every child except the first, so padding of 10 and 10, spacing
            // of 8 and children 100 and 80 wide give a width of 208.
            if (views.size()!= 0) {
                width += Type.getHorizontalSpace(config);
            }
            height = height > view.getMeasuredHeight()? height : view.getMeasuredHeight();
            width += view.getMeasuredWidth();
            views.add(view);
        }
    }

    /**
     * Rebuilt from scratch on every onMeasure and read by onLayout.
     */
    public List<WarpLine> lines;
    public Type config;

    public LinearLayoutCustom(Context context) {
        this(context, null);
    }

    public LinearLayoutCustom(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.WarpLinearLayoutDefault );
    }

    public LinearLayoutCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new Type(context , attrs);
    }

    public float getHorizontal_Space() {
        return Type.getHorizontalSpace(config);
    }

    public void setHorizontal_Space(float horizontal_Space) {
        Type.setHorizontalSpace(config, horizontal_Space);
    }

    public float getVertical_Space() {
        return Type.getVerticalSpace(config);
    }

    public void setVertical_Space(float vertical_Space) {
        Type.setVerticalSpace(config, vertical_Space);
    }

    public void setIsFull(boolean isFull) {
        Type.setIsFull(config, isFull);
    }

    public int getGrivate() {
        return Type.getGrivate(config);
    }

    public void setGrivate(int grivate) {
        Type.setGrivate(config, grivate);
    }

    /**
     * 假设是从左到右，从上到下的布局
     *
     * @param left    距离左边(父布局)
     * @param top     距离顶部(父布局)
     * @param right   距离右边(父布局)
     * @param bottom  距离底部(父布局)
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        //下一行的布局的起始位置
        int startLeft = 0;
        int startTop = getPaddingTop();

        for (int i = 0; i < lines.size(); i++) {
            startLeft = getPaddingLeft();
            WarpLine line = lines.get(i);
            // Free space left in the row after children, gaps and padding; for example, a measured
            // width of 300 and a row width of 208 leave 92.
            int leftSize = getMeasuredWidth() - line.width;

            for (int j = 0; j < line.views.size(); j++) {
                View view = line.views.get(j);
                // Stretch mode widens each child by an equal share of the free space, using
                // integer division. With 92 over two children each gains 46, so they span 10 to
                // 156 and 164 to 290.
                if (isFull()) {
                    view.layout(startLeft, startTop,
                            startLeft + view.getMeasuredWidth() + leftSize / line.views.size(), startTop + view.getMeasuredHeight());
                    // The compound assignment narrows the float sum back to int, dropping any
                    // fraction of the spacing.
                    startLeft += view.getMeasuredWidth() + Type.getHorizontalSpace(config) + leftSize / line.views.size();
                } else {
                    switch (getGrivate()) {
                        // Centre shifts every child by half the free space, 46 in the example
                        // above.
                        case Gravite.GRAVITY_CENTER:
                            // 如果是Center 向右布局偏移
                            view.layout((leftSize /2) + startLeft, startTop, startLeft + view.getMeasuredWidth() + (leftSize /2), startTop + view.getMeasuredHeight());
                            break;
                        // End shifts every child by all of the free space, so the last child ends
                        // at the right padding edge: 290 of 300 in the example.
                        case Gravite.GRAVITY_END:
                            view.layout((leftSize) + startLeft, startTop, startLeft + view.getMeasuredWidth() + (leftSize), startTop + view.getMeasuredHeight());
                            break;
                        default :view.layout(startLeft, startTop, startLeft + view.getMeasuredWidth(), startTop + view.getMeasuredHeight());
                    }
                    startLeft += view.getMeasuredWidth() + Type.getHorizontalSpace(config);
                }
            }
            // The next row starts below this row's tallest child plus the vertical spacing, again
            // truncated to int.
            startTop += line.height + Type.getVerticalSpace(config);

        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //计算出所有的childView的宽高,根据测量模式得到的宽高值
        int childCount = getChildCount();
        // Children are measured first because both the width sum and the row breaking below read
        // their measured widths.
        measureChildren(widthMeasureSpec, heightMeasureSpec);


        //wrap_content,设置内容的宽和高
        int childWidth = 0;
        // Only EXACTLY takes the given width. Otherwise the width is that of all children in one
        // row, with gaps and padding, capped at the given size under AT_MOST, so rows wrap only
        // when that single row would not fit.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                childWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                for (int i = 0; i < childCount; i++) {
                    if (i != 0) {
                        childWidth += Type.getHorizontalSpace(config);
                    }
                    childWidth += getChildAt(i).getMeasuredWidth();
                }

                childWidth += (getPaddingLeft() + getPaddingRight());

                if (widthMode == MeasureSpec.AT_MOST && childWidth > widthSize) {
                    childWidth = widthSize;
                }

                break;
        }

        WarpLine line = new WarpLine();
        lines = new ArrayList<>();

        /*遍历孩子进行布局,布局成什么效果是预先设计好的,
          不可能跟着给出的空间大小进行显示,所以在布局孩子前,
          先将孩子进行一次布局,在摆放前预先计算行数以及每个孩子的摆放位置 */
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            //如果： 计算之后大于父控件的可用宽度
            if (line.width + childView.getMeasuredWidth() + Type.getHorizontalSpace(config) > childWidth) {
                // A child that does not fit even an empty row still gets a row of its own, which
                // is closed at once so the next child starts a fresh row.
                if (line.views.size() ==0) {
                    line.append(getChildAt(i));
                    lines.add(line);
                    line = new WarpLine();
                } else {
                    // Otherwise the current row is closed and the child opens the next one.
                    lines.add(line);
                    line = new WarpLine();
                    line.append(getChildAt(i));
                }

            } else {
                //没有超出宽度
                line.append(getChildAt(i));
            }
        }

        // Rows added inside the loop are always replaced right after, so the open row has not been
        // added yet. contains compares by reference, since WarpLine does not override equals. With
        // no children nothing is added and lines stays empty.
        if (line.views.size() >0) {
            if (!lines.contains(line)){
                lines.add(line);
            }
        }



        //wrap_content,设置内容的宽和高
        int childHeight = 0;
        // Height follows the same rule as width. EXACTLY uses the given size; otherwise the height
        // is the sum of row heights, the vertical gaps between rows and the vertical padding,
        // capped under AT_MOST. With no rows that is just the padding.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                childHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                for (int i = 0; i < lines.size(); i++) {
                    if (i != 0) {
                        childHeight += Type.getVerticalSpace(config);
                    }
                    childHeight += lines.get(i).height;
                }

                childHeight += (getPaddingTop() + getPaddingBottom());

                if (heightMode == MeasureSpec.AT_MOST && childHeight > heightSize) {
                    // 父布局的高度不足
                    childHeight = heightSize;
                }

                break;
        }

        setMeasuredDimension(childWidth, childHeight);


    }



}
