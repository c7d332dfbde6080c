/*
 * Builds a horizontal 320x50-style banner once the view is attached and its container has a width:
 * media on the left, title and description in the middle, a rounded call-to-action button on the
 * right, then the close button. initLayout only sets a white background and a 50dp minimum height.
 * The real children are created in a posted runnable that measures the available width, caps it at
 * 320dp, and sizes the image and button from it. The laidOut flag makes that build happen at most
 * once per instance.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavex.sdk.base.models.MilavexAdUnit;

/**
 * 320x50横幅广告
 *
 * - 左侧图片/视频区域，中间标题与描述，右侧CTA按钮
 * - 关闭按钮由BannerAdView通过addCloseButton()添加
 * - CTA按钮左右留边，20dp圆角
 * - 视频广告底层铺一层封面图
 */
public class BannerView320x50 extends BannerAdView {

    /**
     * Set only after the whole layout is built. Both checks in onAttachedToWindow read it, so
     * detaching and reattaching does not rebuild the children.
     */
    public boolean laidOut = false;

    public BannerView320x50(Context context, MilavexAdUnit adUnit, boolean isMute, AdSize adSize) {
        super(context, adUnit, isMute, adSize);
    }

    @Override
    public void initLayout() {
        setBackgroundColor(Color.WHITE);
        int heightPx = DisplayUtils.dpToPxRounded(50);
        setMinimumHeight(heightPx);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (laidOut) return;
        // Posting defers the build until after the current layout pass, when parent and own widths
        // are more likely to be non-zero.
        post(new Runnable() {
            @Override
            public void run() {
                // Rechecked here because several posts can be queued if the view is attached again
                // before the first one runs.
                if (laidOut) return;
                int parentW = computeParentWidth();
                // Width falls back from the parent chain to this view's laid-out width and then to
                // its measured width. If all are 0, the build still runs with 0 and the dp
                // minimums below decide the sizes.
                if (parentW <= 0) {
                    parentW = getWidth();
                }
                if (parentW <= 0) {
                    parentW = getMeasuredWidth();
                }

                int wPx = parentW;
                int maxWidthPx = DisplayUtils.dpToPxRounded(320);
                if (wPx > maxWidthPx) wPx = maxWidthPx;

                int baseHeightPx = DisplayUtils.dpToPxRounded(50);
                // Image and button widths scale with the banner but keep floors. Example: if 320dp
                // is 960 px and 80dp is 240 px, a 1080 px parent is capped to 960 and gives an
                // image 960/3=320 px wide, while a 600 px parent gives max(240, 200)=240.
                int imgW = Math.max(DisplayUtils.dpToPxRounded(80), wPx / 3);
                int btnW = Math.max(DisplayUtils.dpToPxRounded(60), wPx / 4);
                int btnH = DisplayUtils.dpToPxRounded(30);

                // Clears any previous children before building, so the banner holds only what this
                // runnable adds.
                removeAllViews();
                setMinimumWidth(wPx);
                requestLayout();

                LinearLayout container = new LinearLayout(getContext());
                container.setOrientation(LinearLayout.HORIZONTAL);
                container.setBackgroundColor(0xFFF8F8F8);
                FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                addView(container, containerLp);

                FrameLayout imageContainer = new FrameLayout(getContext());
                LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(
                        imgW,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0);

                // 图片区宽度取80dp与总宽1/3中的较大值，满高
                if (adUnit.isVideoAd()) {
                    // Video ads stack a blurred cover image under the media view in the same
                    // frame; the cover is added first, so it is drawn beneath the media.
                    View view = createContentView(100, 50);

                    // 创建底层模糊背景
                    ImageView blurBg = new ImageView(getContext());
                    FrameLayout.LayoutParams bgLp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    imageContainer.addView(blurBg, bgLp);
                    loadBlurredCover(blurBg);

                    // 再添加前景media
                    FrameLayout.LayoutParams viewLp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    viewLp.gravity = Gravity.CENTER;
                    imageContainer.addView(view, viewLp);
                } else {
                    View img = createImageView(100, 50);

                    FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    fp.gravity = android.view.Gravity.CENTER;
                    imageContainer.addView(img, fp);
                }

                container.addView(imageContainer, imgLp);

                LinearLayout textLayout = new LinearLayout(getContext());
                textLayout.setOrientation(LinearLayout.VERTICAL);
                textLayout.setGravity(Gravity.CENTER_VERTICAL);
                // Zero width with weight 1 lets the text column take whatever width the fixed-size
                // image and button leave.
                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1);
                textLp.setMargins(DisplayUtils.dpToPxRounded(8), 0,
                        DisplayUtils.dpToPxRounded(4), 0);
                container.addView(textLayout, textLp);

                TextView title = new TextView(getContext());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                title.setTextColor(0xFF000000);
                title.setMaxLines(1);
                title.setEllipsize(TextUtils.TruncateAt.END);
                // An empty or null title is replaced by a fixed placeholder label, whereas the
                // description is set as-is.
                String titleText = TextUtils.isEmpty(getAdUnit().getTitle())
                        ? "广告" : getAdUnit().getTitle();
                title.setText(titleText);
                textLayout.addView(title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView desc = new TextView(getContext());
                desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                desc.setTextColor(0xFF666666);
                desc.setMaxLines(1);
                desc.setEllipsize(TextUtils.TruncateAt.END);
                desc.setText(getAdUnit().getDesc());
                textLayout.addView(desc, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                Button btn = createButton();
                btn.setText(getButtonText());
                btn.setTextColor(0xFFFFFFFF);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                btn.setPadding(DisplayUtils.dpToPxRounded(2), 0,
                        DisplayUtils.dpToPxRounded(2), 0);
                btn.setAllCaps(false);
                // If building the rounded, outlined drawable throws, the button falls back to a
                // flat fill of the same blue.
                try {
                    GradientDrawable btnBg = new GradientDrawable();
                    btnBg.setColor(0xFF1966FF);
                    btnBg.setCornerRadius(DisplayUtils.dpToPxRounded(20));
                    btnBg.setStroke(DisplayUtils.dpToPxRounded(1), 0xFF0D47A1);
                    btn.setBackground(btnBg);
                } catch (Exception e) {
                    btn.setBackgroundColor(0xFF1966FF);
                }
                LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
                        btnW,
                        btnH,
                        0);
                blp.gravity = android.view.Gravity.CENTER_VERTICAL;
                blp.setMargins(DisplayUtils.dpToPxRounded(4), DisplayUtils.dpToPxRounded(11),
                        DisplayUtils.dpToPxRounded(4), DisplayUtils.dpToPxRounded(11));
                container.addView(btn, blp);

                // The finished button and its row are handed to base-class hooks for setup and
                // click handling before the close button is added on top.
                configureButton(btn);
                attachButtonClick(container, btn);

                addCloseButton();
                laidOut = true;
            }
        });
    }

    /**
     * Returns the first positive width from the direct parent, then from the grandparent. Returns
     * 0 when neither has one or when reading them throws.
     */
    private int computeParentWidth() {
        try {
            ViewParent p = getParent();
            if (p instanceof View) {
                int w = ((View) p).getWidth();
                if (w > 0) return w;
            }

            if (p != null) {
                ViewParent pp = p.getParent();
                if (pp instanceof View) {
                    int w = ((View) pp).getWidth();
                    if (w > 0) return w;
                }
            }
        } catch (Throwable ignored) {}
        return 0;
    }
}
