/*
 * Builds the compact layout in a single deferred pass: attaching posts a task that takes a width
 * from the parent chain or the view itself, caps it at 300 dp and builds once, guarded by laidOut.
 * The right column gives the title and description equal weighted shares of its height, and the
 * button keeps a fixed 24 dp height below them. After every view is added, the inherited button
 * setup and click wiring run, and the close button is added last.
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

/**
 * Compact Ad View - up to 300x75 dp
 * A compact banner with the media on the left and title, description and button on the right.
 */
public class CompactAdView extends BannerAdView {

    public CompactAdView(Context context, MilavexAdUnit adUnit, boolean isVideoMuted, AdSize adSize) {
        super(context, adUnit, isVideoMuted, adSize);
    }

    @Override
    public void initLayout() {
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(DisplayUtils.dpToPxRounded(75));
    }

    /**
     * Becomes true only after the posted task has built the layout; while it is true, later
     * attaches skip the build.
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
                // Rechecked in the task so that several attaches queued before it runs still build
                // only once.
                if (laidOut) {
                    return;
                }
                int p = measureParentWidth();
                int w = p > 0 ? p : getWidth();
                if (w <= 0) w = getMeasuredWidth();
                // For example, with parent width 0 and own width 1080 px, and 300 dp = 900 px, the
                // target becomes 900 px.
                int target = Math.min(w, DisplayUtils.dpToPxRounded(300));
                buildLayout(target);
                laidOut = true;
            }
        });
    }

    /**
     * Starts by removing all children, so a rebuild replaces the old tree. The minimum width then
     * follows the chosen width.
     */
    private void buildLayout(int w) {
        removeAllViews();
        setMinimumWidth(w);
        requestLayout();

        int adWidth = Math.min(w, DisplayUtils.dpToPxRounded(300));
        DisplayUtils.dpToPxRounded(75);
        // The media is half of adWidth, never under 100 dp. adWidth 900 px gives 450 px. adWidth
        // 400 px with 100 dp = 300 px gives max(300, 200) = 300 px.
        int mediaWidth = Math.max(DisplayUtils.dpToPxRounded(100), adWidth / 2);
        int mediaHeight = DisplayUtils.dpToPxRounded(75);

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams rowLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(row, rowLp);

        FrameLayout left = new FrameLayout(getContext());
        // Fixed size with weight 0; the right column fills the rest through width 0 and weight 1.
        LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(mediaWidth, mediaHeight, 0);
        row.addView(left, leftLp);

        View content;
        // For video, a blurred cover goes in first so the video content added next draws on top of
        // it.
        if (adUnit.isVideoAd()) {
            content = createContentView(150, 75);
            ImageView blurBg = new ImageView(getContext());
            left.addView(blurBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            loadBlurredCover(blurBg);
        } else {
            content = createImageView(150, 75);
        }
        // 图片/视频居中显示，填充整个容器
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, 
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        contentLp.gravity = Gravity.CENTER;
        left.addView(content, contentLp);

        LinearLayout right = new LinearLayout(getContext());
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(Gravity.TOP);
        int pad = DisplayUtils.dpToPxRounded(4);
        right.setPadding(DisplayUtils.dpToPxRounded(8), pad, DisplayUtils.dpToPxRounded(8), pad);
        LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        row.addView(right, rightLp);

        // Top title block
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.BLACK);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        // A null or empty title falls back to the literal "Title".
        title.setText(TextUtils.isEmpty(getAdUnit().getTitle()) ? "Title" : getAdUnit().getTitle());
        right.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // Middle description block
        TextView desc = new TextView(getContext());
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        desc.setTextColor(0xFF666666);
        desc.setMaxLines(1);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        desc.setGravity(Gravity.CENTER);
        String dv = getAdUnit().getDesc();
        // A null or empty description falls back to a fixed default text.
        desc.setText(TextUtils.isEmpty(dv) ? "拼着买，更实惠" : dv);
        right.addView(desc, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // Bottom button block
        Button btn = createButton();
        btn.setText(getButtonText());
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int btnPad = DisplayUtils.dpToPxRounded(12);
        btn.setPadding(btnPad, DisplayUtils.dpToPxRounded(3), btnPad, DisplayUtils.dpToPxRounded(3));
        btn.setAllCaps(false);
        btn.setGravity(Gravity.CENTER);
        // If the rounded drawable cannot be built or set, a flat background of the same color is
        // used.
        try {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFF1966FF);
            bg.setCornerRadius(DisplayUtils.dpToPxRounded(20));
            btn.setBackground(bg);
        } catch (Exception e) {
            btn.setBackgroundColor(0xFF1966FF);
        }
        // The button is wrap-content wide and 24 dp high, with a 2 dp top margin. It has no
        // weight, so it keeps its height while the title and description share what is left.
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPxRounded(24));
        btnLp.gravity = Gravity.CENTER;
        btnLp.setMargins(0, DisplayUtils.dpToPxRounded(2), 0, 0);
        right.addView(btn, btnLp);

        // Events are wired only after every view exists. addCloseButton runs last.
        configureButton(btn);
        attachButtonClick(row, btn);

        addCloseButton();
    }

    /**
     * Tries the parent's width, then the grandparent's, and returns the first value above 0. It
     * returns 0 if neither is a laid-out View or a lookup throws.
     */
    private int measureParentWidth() {
        try {
            ViewParent p = getParent();
            if (p instanceof android.view.View) {
                int w = ((android.view.View) p).getWidth();
                if (w > 0) return w;
            }
            if (p != null && p.getParent() instanceof android.view.View) {
                int w = ((android.view.View) p.getParent()).getWidth();
                if (w > 0) return w;
            }
        } catch (Throwable ignored) {}
        return 0;
    }
}
