/*
 * Sets or clears one compound drawable on a TextView from a drawable resource id. The plain
 * setters treat id 0 as "clear all four sides". The padding variants always load the resource and
 * also set the gap between icon and text, converted from dp by DpUtils.dpToPx.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextUtil {
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setRightDrawable(Context context, int imgRes, TextView textView) {
        // An id of 0 clears every side, not just the right, so any left or top icon set earlier is
        // removed as well.
        if (imgRes == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable icon = context.getResources().getDrawable(imgRes);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }
    }

    /**
     * 文字右侧显示图标
     */
    public static void setRightDrawableWithPadding(Context context, TextView textView, int imgRes, boolean pad) {
        Drawable icon = context.getResources().getDrawable(imgRes);
        // With pad true the gap is a fixed 8 dp. With pad false the TextView keeps whatever gap it
        // already had.
        if (pad) textView.setCompoundDrawablePadding(DpUtils.dpToPx(8.0F));
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setLeftDrawable(Context context, int imgRes, TextView textView) {
        if (imgRes == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable icon = context.getResources().getDrawable(imgRes);
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setTopDrawable(Context context, int imgRes, TextView textView) {
        if (imgRes == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable icon = context.getResources().getDrawable(imgRes);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }

    }

    /**
     * 文字左侧显示图标，并设置图标与文字的间距
     */
    public static void setDrawableWithPadding(Context context, TextView textView, int imgRes, int pad) {
        // There is no 0 case here: imgRes must name a real drawable, since getDrawable throws
        // Resources.NotFoundException for an unknown id. pad is in dp, so 4 becomes
        // DpUtils.dpToPx(4) pixels.
        Drawable icon = context.getResources().getDrawable(imgRes);
        textView.setCompoundDrawablePadding(DpUtils.dpToPx(pad));
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }
}
