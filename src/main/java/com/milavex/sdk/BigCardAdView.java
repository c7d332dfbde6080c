/*
 * Lays out a white card ad, at least 120 dp tall, with a media box on the left and an icon, title
 * and action button stacked on the right. The build is deferred: onAttachedToWindow posts a task
 * that takes a width from the parent chain or the view itself, caps it at 300 dp and calls
 * buildLayout once. laidOut stops repeat builds on later attaches. The media views, button setup,
 * click wiring and close button come from inherited methods that buildLayout calls.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavex.sdk.base.models.MilavexAdUnit;

public class BigCardAdView extends BannerAdView {
    public BigCardAdView(Context context, MilavexAdUnit adUnit, boolean useCache, AdSize adSize) {
        super(context, adUnit, useCache, adSize);
    }

    @Override
    public void initLayout() {
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(DisplayUtils.dpToPxRounded(120));
    }

    /**
     * Set true only after buildLayout has run inside the posted task. Because it is public,
     * setting it true beforehand suppresses the automatic build.
     */
    public boolean laidOut = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (laidOut) {
            return;
        }
        // Build the layout once the parent width is known
        post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because two attaches before the queue runs would
                // post two tasks; only the first one builds.
                if (laidOut) {
                    return;
                }
                int p = measureParentWidth();
                // Width sources in order are the parent or grandparent width, then this view's
                // width, then its measured width. For example, with parent width 0, own width 1080
                // px and 300 dp = 900 px, target = min(1080, 900) = 900 px.
                int w = p > 0 ? p : getWidth();
                if (w <= 0) w = getMeasuredWidth();
                int target = Math.min(w, DisplayUtils.dpToPxRounded(300));
                buildLayout(target);
                laidOut = true;
            }
        });
    }

    /**
     * Clears every child first, so a second call replaces the layout instead of stacking another
     * one. w can be 0 when every width source was still 0.
     */
    public final void buildLayout(int w) {
        removeAllViews();
        setMinimumWidth(w);
        requestLayout();

        // Capped again because this public method may receive a width that did not pass through
        // the attach task.
        int adWidth = Math.min(w, DisplayUtils.dpToPxRounded(300));
        DisplayUtils.dpToPxRounded(120);
        // The media box is three fifths of adWidth but never under 120 dp. adWidth 900 px gives
        // 540 px. adWidth 300 px with 120 dp = 360 px gives max(360, 180) = 360 px.
        int mediaWidth = Math.max(DisplayUtils.dpToPxRounded(120), adWidth * 3 / 5);
        int mediaHeight = DisplayUtils.dpToPxRounded(120);

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams rowLp = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        addView(row, rowLp);

        FrameLayout leftLayout = new FrameLayout(getContext());
        // Weight 0 keeps the media box at its fixed size, while the right column takes the
        // remaining width through width 0 and weight 1.
        LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(mediaWidth, mediaHeight, 0);
        row.addView(leftLayout, leftLp);

        View content;
        // Video ads get a blurred cover added first, so it sits beneath the content view added
        // after it in the same FrameLayout. Image ads get only the image view.
        if (adUnit.isVideoAd()) {
            content = createContentView(180, 120);
            ImageView blurBg = new ImageView(getContext());
            FrameLayout.LayoutParams bgLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 
                FrameLayout.LayoutParams.MATCH_PARENT
            );
            leftLayout.addView(blurBg, bgLp);
            loadBlurredCover(blurBg);
        } else {
            content = createImageView(180, 120);
        }

        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        contentLp.gravity = Gravity.CENTER;
        leftLayout.addView(content, contentLp);

        LinearLayout rightLayout = new LinearLayout(getContext());
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        rightLayout.setGravity(Gravity.TOP);
        int pad = DisplayUtils.dpToPxRounded(8);
        rightLayout.setPadding(DisplayUtils.dpToPxRounded(12), pad, pad, pad);
        LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        row.addView(rightLayout, rightLp);

        // Decides whether the icon row takes a share of the column height. With an icon it is
        // visible with weight 1; without one it is GONE with weight 0, so the title and button
        // rows split the height.
        boolean hasIcon = !TextUtils.isEmpty(getAdUnit().getIconUrl());

        LinearLayout iconWrap = new LinearLayout(getContext());
        iconWrap.setOrientation(LinearLayout.HORIZONTAL);
        iconWrap.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams iconWrapLp;
        if (hasIcon) {
            iconWrapLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            iconWrap.setVisibility(View.VISIBLE);
        } else {
            iconWrapLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);
            iconWrap.setVisibility(View.GONE);
        }
        rightLayout.addView(iconWrap, iconWrapLp);

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconSize = DisplayUtils.dpToPxRounded(32);
        iconWrap.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        // The image request runs only when a URL exists. Without one, the empty ImageView still
        // sits in the hidden wrapper.
        if (hasIcon) {
            ImageManager.getSharedInstance(getContext())
                .newRequest(getAdUnit().getIconUrl())
                .into(icon);
        }

        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.BLACK);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        // A null or empty title shows the literal "Title".
        String titleText = TextUtils.isEmpty(getAdUnit().getTitle()) ? "Title" : getAdUnit().getTitle();
        title.setText(titleText);
        LinearLayout.LayoutParams titleLp;
        if (hasIcon) {
            titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        } else {
            titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        }
        rightLayout.addView(title, titleLp);

        LinearLayout bottomWrap = new LinearLayout(getContext());
        bottomWrap.setOrientation(LinearLayout.HORIZONTAL);
        bottomWrap.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams bottomLp;
        if (hasIcon) {
            bottomLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        } else {
            bottomLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        }
        rightLayout.addView(bottomWrap, bottomLp);

        Button btn = createButton();
        btn.setText(getButtonText());
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int btnPad = DisplayUtils.dpToPxRounded(12);
        btn.setPadding(btnPad, DisplayUtils.dpToPxRounded(6), btnPad, DisplayUtils.dpToPxRounded(6));
        btn.setAllCaps(false);
        btn.setGravity(Gravity.CENTER);
        // If building or applying the rounded drawable throws, the button falls back to a flat
        // fill of the same blue.
        try {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFF1966FF);
            bg.setCornerRadius(DisplayUtils.dpToPxRounded(20));
            btn.setBackground(bg);
        } catch (Exception e) {
            btn.setBackgroundColor(0xFF1966FF);
        }
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            DisplayUtils.dpToPxRounded(28)
        );
        bottomWrap.addView(btn, btnLp);

        // Events are wired only after all views exist. addCloseButton runs last, once the whole
        // tree is in place.
        configureButton(btn);
        attachButtonClick(row, btn);

        addCloseButton();
    }

    /**
     * Returns the first positive width from the direct parent, then the grandparent. It returns 0
     * when neither has a width yet, neither is a View, or a lookup throws; the caller treats 0 as
     * a signal to fall back to this view's own widths.
     */
    public final int measureParentWidth() {
        try {
            ViewParent p = getParent();
            if (p instanceof View) {
                int w = ((View) p).getWidth();
                if (w > 0) return w;
            }
            if (p != null && p.getParent() instanceof View) {
                int w = ((View) p.getParent()).getWidth();
                if (w > 0) return w;
            }
        } catch (Throwable ignored) {}
        return 0;
    }
}
