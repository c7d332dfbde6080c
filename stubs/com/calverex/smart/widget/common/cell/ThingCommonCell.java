// Stand-in for the smart-home cloud SDK (com.calverex): list cell with icon, title, caption, info text,
// info button or custom view, and an arrow
package com.calverex.smart.widget.common.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ThingCommonCell extends LinearLayout {
    private final com.calverex.smart.widget.ThingImageView iconView;
    private final ImageView infoFunctionButton, arrowView;
    private final TextView titleView, captionView, infoTextView;
    private final FrameLayout infoCustom;
    private String iconUrl;
    private int infoType;

    public ThingCommonCell(Context context) {
        this(context, null);
    }

    public ThingCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new com.calverex.smart.widget.ThingImageView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        captionView = new TextView(context);
        captionView.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(captionView);
        infoTextView = new TextView(context);
        infoFunctionButton = new ImageView(context);
        infoFunctionButton.setVisibility(GONE);
        infoCustom = new FrameLayout(context);
        arrowView = new ImageView(context);
        addView(iconView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(infoTextView);
        addView(infoFunctionButton);
        addView(infoCustom);
        addView(arrowView);
    }

    public com.calverex.smart.widget.ThingImageView getIconView() { return iconView; }

    public TextView getTitleView() { return titleView; }

    public TextView getCaptionView() { return captionView; }

    public TextView getInfoTextView() { return infoTextView; }

    public void setTitle(CharSequence title) { titleView.setText(title); }

    public CharSequence getTitle() { return titleView.getText(); }

    public void setCaption(CharSequence caption) {
        captionView.setText(caption);
        captionView.setVisibility(caption == null || caption.length() == 0 ? GONE : VISIBLE);
    }

    public void setInfoText(CharSequence text) { infoTextView.setText(text); }

    public CharSequence getCaption() { return captionView.getText(); }

    public void setOnInfoFunctionButtonClickListener(android.view.View.OnClickListener listener) {
        infoFunctionButton.setOnClickListener(listener);
        if (listener == null) infoFunctionButton.setClickable(false);
    }

    public void setInfoFunctionButtonImage(int resId) {
        infoFunctionButton.setImageResource(resId);
        infoFunctionButton.setVisibility(VISIBLE);
    }

    /** The info function button (a cart, an arrow...). */
    public ImageView getInfoFunctionButton() { return infoFunctionButton; }

    public void setInfo(CharSequence text) { infoTextView.setText(text); }

    public void setInfoTextSize(int unit, float size) { infoTextView.setTextSize(unit, size); }

    /** Same as setInfoText; the text may change while shown. */
    public void setInfoTextByDynamic(CharSequence text) { infoTextView.setText(text); }

    /** 0 shows the info text, any other type the function button or custom view. */
    public void setInfoType(int infoType) {
        this.infoType = infoType;
        infoTextView.setVisibility(infoType == 0 ? VISIBLE : GONE);
    }

    public int getInfoType() { return infoType; }

    public void setIcon(int resId) { iconView.setImageResource(resId); }

    /** Remote icons are not loaded here; the address is kept. */
    public void setIcon(String url) { iconUrl = url; }

    public String getIconUrl() { return iconUrl; }

    public void setShowIcon(boolean show) { iconView.setVisibility(show ? VISIBLE : GONE); }

    public void setShowArrow(boolean show) { arrowView.setVisibility(show ? VISIBLE : GONE); }

    public void setArrowImage(int resId) { arrowView.setImageResource(resId); }

    public void setArrowImage(int resId, int tint) {
        arrowView.setImageResource(resId);
        arrowView.setColorFilter(tint);
    }

    public void setInfoFunctionButtonImage(Drawable drawable) {
        infoFunctionButton.setImageDrawable(drawable);
        infoFunctionButton.setVisibility(VISIBLE);
    }

    public void setInfoCustomView(View view) {
        infoCustom.removeAllViews();
        if (view.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) view.getParent()).removeView(view);
        infoCustom.addView(view);
    }

    /** Corner radii of the cell background: top-left, top-right, bottom-right, bottom-left. */
    public void setCornerRadii(float[] radii) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        setBackground(bg);
    }
}
