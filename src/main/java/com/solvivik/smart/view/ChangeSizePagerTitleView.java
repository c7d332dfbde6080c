/*
 * A single-line, end-ellipsized TextView used as a MagicIndicator tab title. It switches colour,
 * text size and fake bold between the selected and normal states. The host sets both colours and
 * sizes through the setters before the navigator calls onSelected and onDeselected. The
 * content-bound methods report the horizontal span of the widest text line, centred in the view,
 * and the height of one font line. This lets an indicator fit the text rather than the whole view.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public  class ChangeSizePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    public int mNormalColor;
    public int mSelectedColor;
    public float mSelectedSize;
    /**
     * The normal size defaults to 16, and setTextSize reads it as sp. mSelectedSize has no
     * default, so it is 0 until setSelectedSize is called.
     */
    public float mNormalSize=16;

    public ChangeSizePagerTitleView(Context context) {
        super(context, null);
        initView(context);
    }

    public final void initView(Context context) {
        setGravity(Gravity.CENTER);
        // Adds 10dp of horizontal padding, converted to pixels, on each side.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * onSelected applies the selected style and onDeselected restores the normal one. The two methods
     * taking percent are empty.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setTextSize(mSelectedSize);

        // Fake bold is applied on the paint, without a typeface change, and it widens the glyphs
        // that getTextBounds later measures.
        getPaint().setFakeBoldText(true);

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(mNormalSize);
        getPaint().setFakeBoldText(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();

        // For multi-line text, the line with the most characters is the width reference, and on a
        // tie the earlier line wins. Lines are compared by character count, not by measured width.
        String text="";
        if(getText().toString().contains("\n")){
            String[] split = getText().toString().split("\\n");
           for(String s:split){
               if(s.length()>text.length()){
                   text=s;
               }
           }
        }else {
            text = getText().toString();
        }
        getPaint().getTextBounds(text,0,text.length(),bound);
        int contentWidth = bound.width();
        // The left edge is the view's left plus half its width minus half the text width. For
        // example, left 100, width 200 and text 80 give 100 + 100 - 40 = 160.
        int left = getLeft() + getWidth() / 2 - contentWidth / 2;
        return left;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // The value is measured from the view's own top, with no getTop term. It centres one
        // line's font height, taken from the top to the bottom metric.
        return (int) ( getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String text="";
        if(getText().toString().contains("\n")){
           String[] split = getText().toString().split("\\n");
           for(String s:split){
               if(s.length()>text.length()){
                   text=s;
               }
           }
        }else {
           text = getText().toString();
        }
        getPaint().getTextBounds(text   , 0, text.length(), bound);
        int contentWidth = bound.width();
        // Mirrors getContentLeft: with left 100, width 200 and text 80, the result is 100 + 100 +
        // 40 = 240.
        int right = getLeft() + getWidth() / 2 + contentWidth / 2;
        return right;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) ( getHeight()/2 + contentHeight / 2);
    }


    public int getNormalColor() {
        return mNormalColor;
    }



    public int getSelectedColor() {
        return mSelectedColor;
    }




    public void setSelectedSize(float selectedSize) {
        mSelectedSize = selectedSize;
    }



    /**
     * The size arrives as an int and is stored as a float. onDeselected applies it in sp.
     */
    public void setNormalTextSize(int normalTextSize) {
        mNormalSize = normalTextSize;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }



    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }


}
