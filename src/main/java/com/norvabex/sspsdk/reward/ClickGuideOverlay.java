/*
 * Shows a tap guide over a ViewGroup and turns a tap on it into a click event for a listener. The
 * constructor picks the hint text and adds the guide views through ScreenUtils at horizontal
 * center and one third of the height. It then makes the first returned view report a finger
 * release as a ClickBean. destroy removes every added view.
 */
package com.norvabex.sspsdk.reward;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.Size;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.util.ScreenUtils;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.List;

class ClickGuideOverlay implements GuideOverlay {
    /**
     * Views returned by ScreenUtils.addGuideViews; only the first one gets the touch handler, and
     * destroy removes the whole list.
     */
    public final List<View> hintViews;
    public GuideOverlay.Listener listener;

    public ClickGuideOverlay(ViewGroup viewGroup, AdInfo adInfo, int mode, String title) {
        String hintText;
        String guideTitle = null;
        // Only mode 1 looks at title: an empty title falls back to the creative's
        // fullScreenAnimationTitle, otherwise the fixed prefix is joined directly to title.
        if (mode == 1) {
            if (TextUtils.isEmpty(title)) {
                guideTitle = adInfo.getCreativeObject().optString("fullScreenAnimationTitle");
            } else {
                guideTitle = "点击屏幕" + title;
            }
        }
        // Used for modes other than 1, and for mode 1 when the creative field is also empty: the
        // fixed prefix, a space, then the ad's button title.
        if (TextUtils.isEmpty(guideTitle)) {
            hintText = "点击屏幕 " + adInfo.getButtonTitle();
        } else {
            hintText = guideTitle;
        }
        // The two Size arguments are square boxes of 22dp and 64dp, converted to pixels for the
        // current screen density.
        this.hintViews = ScreenUtils.addGuideViews(viewGroup, new Point(viewGroup.getWidth() / 2, viewGroup.getHeight() / 3), new Size(ScreenUtils.dp2px(viewGroup.getContext(), 22.0f), ScreenUtils.dp2px(viewGroup.getContext(), 22.0f)), new Size(ScreenUtils.dp2px(viewGroup.getContext(), 64.0f), ScreenUtils.dp2px(viewGroup.getContext(), 64.0f)), Color.parseColor("#aa01050d"), hintText, 4);
        // With no views there is nothing to attach the touch handler to, so no click can ever
        // reach the listener.
        if (this.hintViews.isEmpty()) {
            return;
        }
        this.hintViews.get(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 1 is MotionEvent.ACTION_UP, so a click fires once when the finger lifts;
                // returning true for every action also consumes down and move events.
                if (motionEvent.getAction() == 1) {
                    // Raw screen coordinates are truncated to int, e.g. 540.7 becomes 540.
                    ClickBean build = new ClickBean.ClickBeanBuilder().withClickType(ClickArea.LAYER_GRAPHIC).withView(view).withClickValue(SdkUtils.getViewCoordinate(view)).withClickPosition((int) motionEvent.getRawX(), (int) motionEvent.getRawY()).build();
                    // The listener is attached later through setListener; taps before that are
                    // dropped.
                    if (ClickGuideOverlay.this.listener != null) {
                        ClickGuideOverlay.this.listener.onClick(build);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void setListener(GuideOverlay.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void destroy() {
        ScreenUtils.removeViews(this.hintViews, true);
    }
}
