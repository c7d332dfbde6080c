/*
 * Carries the data for one ad click: the clicked view, click area, position string, value, tag,
 * touch-down and touch-up coordinates, and a display state that is reduced to a click mode.
 * Instances come from the nested ClickBeanBuilder, whose fields the constructor copies through the
 * builder's static getters. The value -999 in a coordinate means it was never recorded.
 * setTouchPoints keeps that sentinel out, so down and up points can be filled in by separate
 * calls. getClickType never returns null; it falls back to ClickArea.GRAPHIC.
 */
package com.norvabex.sspsdk.ad.visibility;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.ClickArea;

/**
 * 点击事件数据.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ClickBean {

    /**
     * Final and assigned only from the builder in the constructor, so a bean cannot be pointed at
     * another view later.
     */
    public final View view;
    @Nullable
    public ClickArea clickType;                                                                // 点击区域.
    @Nullable
    public String clickPosition;                                                               // 点击的坐标: x_y.
    @Nullable
    public String clickValue;                                                                  // 点击的值.
    @Nullable
    public String clickTag;                                                                    // 点击的原因.
    /**
     * The -999 sentinel marks a coordinate that has not been captured; the builder uses the same
     * default and toString prints it unchanged.
     */
    public float downX = -999.0F;
    public float downY = -999.0F;
    public float upX = -999.0F;
    public float upY = -999.0F;
    /**
     * Raw state as passed to setDisplayState; beans made by the builder keep 0 here until that
     * setter is called.
     */
    public int displayState = 0;
    /**
     * Derived value: 1 for display states 5 and 7, 2 for any other non-zero state; state 0 leaves
     * it unchanged.
     */
    public int clickMode;

    public View getView() {
        return view;
    }

    public int getDisplayState() {
        return displayState;
    }

    public void setClickPosition(float x, float y) {
        // The float-to-int casts truncate toward zero, e.g. (12.7, 40.2) becomes "12_40" and -3.6
        // becomes -3.
        this.clickPosition = (int) x + "_" + (int) y;
    }

    /**
     * Any argument equal to -999 keeps the stored value. Calling (10, 20, -999, -999) on press and
     * then (-999, -999, 15, 25) on release records both points.
     */
    public void setTouchPoints(float downX, float downY, float upX, float upY) {

        // 首次按下
        if (downX != -999.0F) {
            this.downX = downX;
        }

        // 首次按下
        if (downY != -999.0F) {
            this.downY = downY;
        }

        // 记录最后抬起
        if (upX != -999.0F) {
            this.upX = upX;
        }

        // 记录最后抬起
        if (upY != -999.0F) {
            this.upY = upY;
        }
    }

    /**
     * Example: 7 gives clickMode 1, 3 gives 2, and 0 stores the state but keeps whatever clickMode
     * was already set.
     */
    public void setDisplayState(int displayState) {

        this.displayState = displayState;

        // 状态5、7记为1, 其余非0状态记为2
        if (displayState == 5 || displayState == 7) {
            clickMode = 1;
        } else if (displayState != 0) {
            clickMode = 2;
        }
    }

    public int getClickMode() {
        return clickMode;
    }

    public void setClickTag(String clickTag) {
        this.clickTag = clickTag;
    }

    public ClickArea getClickType() {
        // Only the getter substitutes GRAPHIC; the field itself may still be null, and toString
        // then prints "null".
        return clickType == null ? ClickArea.GRAPHIC : clickType;
    }

    @Nullable
    public String getClickPosition() {
        return clickPosition;
    }

    @Nullable
    public String getClickValue() {
        return clickValue;
    }

    public float getUpX() {
        return upX;
    }

    public float getUpY() {
        return upY;
    }

    public float getDownX() {
        return downX;
    }

    @Nullable
    public String getClickTag() {
        return clickTag;
    }

    public float getDownY() {
        return downY;
    }

    @Override
    public String toString() {
        return "ClickBean{"
                + "CA=" + clickType
                + ", CP='" + clickPosition
                + '\''
                + ", CVL='" + clickValue + '\''
                + ", CPP='" + downX + "_" + downY + ";" + upX + "_" + upY + '\''
                + ", CDS='" + displayState + '\''
                + '}';
    }

    public ClickBean(ClickBeanBuilder builder) {
        clickType = ClickBeanBuilder.getClickType(builder);
        clickPosition = ClickBeanBuilder.getClickPosition(builder);
        clickValue = ClickBeanBuilder.getClickValue(builder);
        // The builder has already mapped its state to 1 or 2 in withDisplayState, so the value
        // goes to clickMode and the displayState field stays 0. clickTag is not carried by the
        // builder and stays null until setClickTag.
        this.clickMode = ClickBeanBuilder.getDisplayState(builder);
        this.downX = ClickBeanBuilder.getDownX(builder);
        this.downY = ClickBeanBuilder.getDownY(builder);
        this.upX = ClickBeanBuilder.getUpX(builder);
        this.upY = ClickBeanBuilder.getUpY(builder);
        this.view = ClickBeanBuilder.getView(builder);
    }

    public static final class ClickBeanBuilder {
        public ClickArea clickType;
        public String clickPosition;
        public String clickValue;
        public int displayState;
        public float downX = -999.0F;
        public float downY = -999.0F;
        public float upX = -999.0F;
        public float upY = -999.0F;
        public View view;

        public static String getClickPosition(ClickBeanBuilder builder) {
            return builder.clickPosition;
        }

        public static ClickArea getClickType(ClickBeanBuilder builder) {
            return builder.clickType;
        }

        public static String getClickValue(ClickBeanBuilder builder) {
            return builder.clickValue;
        }

        public static int getDisplayState(ClickBeanBuilder builder) {
            return builder.displayState;
        }

        public static float getDownX(ClickBeanBuilder builder) {
            return builder.downX;
        }

        public static float getUpX(ClickBeanBuilder builder) {
            return builder.upX;
        }

        public static float getDownY(ClickBeanBuilder builder) {
            return builder.downY;
        }

        public static float getUpY(ClickBeanBuilder builder) {
            return builder.upY;
        }

        public static View getView(ClickBeanBuilder builder) {
            return builder.view;
        }

        public ClickBeanBuilder withClickPosition(float x, float y) {
            this.clickPosition = (int) x + "_" + (int) y;
            return this;
        }

        /**
         * Unlike ClickBean.setTouchPoints, all four values are written unconditionally, including
         * -999.
         */
        public ClickBeanBuilder withTouchPoints(float downX, float downY, float upX, float upY) {
            this.downX = downX;
            this.downY = downY;
            this.upX = upX;
            this.upY = upY;
            return this;
        }

        /**
         * Stores the mapped mode (1 or 2), not the raw state; passing 0 leaves the previous value,
         * which starts at 0.
         */
        public ClickBeanBuilder withDisplayState(int displayState) {
            if (displayState == 5 || displayState == 7) {
                this.displayState = 1;
            } else if (displayState != 0) {
                this.displayState = 2;
            }
            return this;
        }

        public ClickBeanBuilder withClickType(ClickArea clickType) {
            this.clickType = clickType;
            return this;
        }

        public ClickBeanBuilder withView(View view) {
            this.view = view;
            return this;
        }

        public ClickBeanBuilder withClickValue(String clickValue) {
            this.clickValue = clickValue;
            return this;
        }

        /**
         * Each call makes a new bean from the builder's current fields, so one builder can produce
         * several beans.
         */
        public ClickBean build() {
            return new ClickBean(this);
        }
    }
}
