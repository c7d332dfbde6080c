/*
 * Shows a splash ad on top of SplashView. When the view is attached to the window, it creates the
 * ad's content view in the media container and loads a blurred backdrop. On the next frame it lays
 * out the skip and sound controls, the shake area and, for show-period ads, a direction arrow.
 * Clicks reach sendClickEvent by two routes: a finished shake sends "1" after 300 ms, and a touch
 * release on a registered view sends "2", at most once per 800 ms. onPause, onResume and
 * setupSubViews pause, restart or tear down the shared contentView, shakeMonitor and shakeView.
 */
package com.milavex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;
import java.util.Map;

public class SplashBaseView extends SplashView implements View.OnTouchListener {

    public RelativeLayout shakeGroup;
    public RelativeLayout shakeLayout;
    /**
     * Created in setupShakeView only when the shake area is shown, otherwise null, so every use is
     * null-checked.
     */
    public ShakeDetector.ShakeSensorListener shakeMonitor;
    public TextView shakeText;
    /**
     * Reused across setupShakeView calls and created as a ShakeLoadingView on first use.
     */
    public DebugOverlayView shakeView;
    /**
     * Set in showSplashContent from BaseAdView.create and may stay null, so mute, pause, resume
     * and show all check it first.
     */
    public BaseAdView contentView;
    /**
     * Copied into adUnit.isVisible just before the content view is created.
     */
    public boolean visibleOnStart;
    /**
     * Time in ms of the last accepted ACTION_UP; starting at 0 lets the first release always pass
     * the 800 ms check.
     */
    public long lastClickTime = 0;

    // 初始化UI组件
    public SplashBaseView(Context context, AdLoadParams adRequest,
                          MilavexAdUnit adUnit, SplashSettings splashConfig) {
        super(context, adRequest, adUnit, splashConfig);
        // These lookups use rootView, which the superclass constructor must already have set up.
        shakeGroup = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_shake_group"));
        shakeLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_shake_layout"));
        shakeText = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_shake_text"));
    }

    @Override
    public int getLayoutResId(Context context) {
        return ResourceUtils.getLayoutId(context, "milavex_layout_splash");
    }

    @Override
    public void setupSubViews() {
        // Tears down rather than builds: runs the superclass release, then stops and drops the
        // shake listener and hides the shake view.
        super.release();
        if (shakeMonitor != null) {
            shakeMonitor.stop();
            shakeMonitor = null;
        }

        if (shakeView != null) {
            shakeView.onHide();
        }
    }

    private void layoutCloseButton() {
        try {
            // A closePosition of 1 pins the skip/sound group top-left with 30 dp margins; any
            // other value pins it top-right.
            int closePos = splashConfig.getClosePosition();
            // Only RelativeLayout params are adjusted; with any other parent layout the group
            // keeps its inflated position.
            if (soundAndSkipLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) soundAndSkipLayout.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                if (closePos == 1) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.setMargins(DisplayUtils.dpToPxRounded(30), DisplayUtils.dpToPxRounded(30), 0, 0);
                } else {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.setMargins(0, DisplayUtils.dpToPxRounded(30), DisplayUtils.dpToPxRounded(30), 0);
                }
                soundAndSkipLayout.setLayoutParams(lp);
            }

            // closeStyle 1 gives a 35 dp icon with 16 sp skip text, 2 gives 25 dp with 8 sp, and
            // any other value gives the medium 30 dp with 13 sp.
            int closeStyle = adUnit.closeStyle;
            ViewGroup.LayoutParams cp = soundImage.getLayoutParams();
            switch (closeStyle) {
                case 1: // 大
                    cp.width = DisplayUtils.dpToPxRounded(35);
                    cp.height = DisplayUtils.dpToPxRounded(35);
                    soundImage.setLayoutParams(cp);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;
                case 2: // 小
                    cp.width = DisplayUtils.dpToPxRounded(25);
                    cp.height = DisplayUtils.dpToPxRounded(25);
                    soundImage.setLayoutParams(cp);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    break;
                default: // 中
                    cp.width = DisplayUtils.dpToPxRounded(30);
                    cp.height = DisplayUtils.dpToPxRounded(30);
                    soundImage.setLayoutParams(cp);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    break;
            }

            if (adUnit.isVideoAd()) {
                int autoPlayMuted = splashConfig.getAutoPlayMuted();
                soundImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the current sound state. An untagged button ignores
                        // clicks, which is why both start-up branches below set a tag.
                        if (v.getTag() != null) {
                            if (v.getTag().equals("sound_on")) {
                                soundImage.setImageResource(ResourceUtils.getDrawableId(context, "milavex_image_ad_sound_off"));
                                soundImage.setTag("sound_off");
                                if (contentView != null) {
                                    contentView.setMuted(true);
                                }
                            } else {
                                soundImage.setImageResource(ResourceUtils.getDrawableId(context, "milavex_image_ad_sound_on"));
                                soundImage.setTag("sound_on");
                                if (contentView != null) {
                                    contentView.setMuted(false);
                                }
                            }
                        }
                    }
                });

                // autoPlayMuted 0 starts muted and any other value starts with sound. contentView
                // is normally already set here because showSplashContent runs before this posted
                // layout pass.
                if (autoPlayMuted == 0) {
                    if (contentView != null) {
                        contentView.setMuted(true);
                    }
                    soundImage.setImageResource(ResourceUtils.getDrawableId(context, "milavex_image_ad_sound_off"));
                    soundImage.setTag("sound_off");
                } else {
                    if (contentView != null) {
                        contentView.setMuted(false);
                    }
                    soundImage.setImageResource(ResourceUtils.getDrawableId(context, "milavex_image_ad_sound_on"));
                    soundImage.setTag("sound_on");
                }
            } else {
                // Image ads have no sound, so the toggle is removed from layout.
                soundImage.setVisibility(View.GONE);
            }

        } catch (Throwable e) {
            // Errors are logged and reported instead of thrown, so the rest of the posted setup
            // (shake area, arrow) still runs.
            Logger2.logErrorWithThrowable("Splash layout skip error: ", e);
            PointEventReporter.logThrowable(e);
        }
    }

    private void setupShakeView() {
        // 设置摇一摇区域
        if (splashConfig.getShakeAdType() == 1) {
            // Shake ad type 1 hides the whole shake area and never creates a sensor listener.
            shakeGroup.setVisibility(View.GONE);
        } else {
            // An empty CTA text falls back to a fixed default prompt.
            if (!TextUtils.isEmpty(adUnit.getCTAText())) {
                shakeText.setText(adUnit.getCTAText());
            } else {
                shakeText.setText("摇一摇获取详情");
            }

            if (shakeView == null) {
                shakeView = new ShakeLoadingView(getContext());
            }
            int shakeViewWidth = DisplayUtils.dpToPxRounded(100);
            shakeView.setLayoutParams(new ViewGroup.LayoutParams(shakeViewWidth, shakeViewWidth));

            // On each finished motion, the peak accelerations go into the ad's macro data when all
            // three axes are present. A type "1" click follows 300 ms later.
            shakeMonitor = new ShakeDetector.ShakeSensorListener(getContext(), new ShakeDetector.ShakeListener() {
                @Override
                public void onMotionStart() {
                }

                @Override
                public void onMotionEnd(Map<String, Number> accData) {
                    if (accData != null && adUnit != null) {
                        Number xMax = accData.get("x_max_acc");
                        Number yMax = accData.get("y_max_acc");
                        Number zMax = accData.get("z_max_acc");
                        MacroCommon macroCommon = adUnit.getMacroCommon();
                        Logger2.logDebugTagged("SplashBaseView", "--------onMotionEnd----------: " + accData);
                        if (xMax != null && yMax != null && zMax != null) {
                            // Values are truncated to ints, so a peak of 12.7 is stored as "12".
                            macroCommon.setShakeAcceleration(String.valueOf(xMax.intValue()), String.valueOf(yMax.intValue()), String.valueOf(zMax.intValue()));
                        }
                        // Posting through shakeView's handler runs the click on the main thread.
                        shakeView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendClickEvent("1");
                            }
                        }, 300);
                    }
                }
            });
            // Sensitivity must be set before start so the first motion uses the configured level.
            shakeMonitor.setLevel(splashConfig.getSensitivityLevel());
            shakeMonitor.start();

            // Clearing first detaches a reused shakeView, so adding it again does not fail because
            // it still has a parent.
            shakeLayout.removeAllViews();
            shakeLayout.addView(shakeView);
            shakeView.onShow();
        }
    }

    /**
     * Copies the event. DOWN records the touch-down position. UP counts as a click only if more
     * than 800 ms have passed since the last accepted one: with accepted UPs at t=1000, an UP at
     * 1500 is dropped (500) and one at 1900 is accepted (900). Other actions are only logged. It
     * always returns true, so the touched view consumes the whole gesture.
     */
    public final boolean handleSplashTouch(MotionEvent event) {
        try {
            MotionEvent eventCopy = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                adUnit.getMacroCommon().recordTouchDown(eventCopy);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                long curTime = System.currentTimeMillis();
                if (curTime - lastClickTime > 800) { // 800ms
                    lastClickTime = curTime;
                    adUnit.getMacroCommon().recordTouchUp(eventCopy);
                    sendClickEvent("2");
                }
            }
            Logger2.logDebugTagged("SplashBaseView", "--------onTouch----------: " + event.getAction());
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("splash click macro set error", e);
            PointEventReporter.logThrowable(e);
        }
        return true;
    }

    /**
     * 根据广告配置添加方向箭头
     */
    public void addDirectionArrow() {
        try {
            // directionArrow is an inherited field and is replaced on every call.
            directionArrow = new DirectionArrowView(getContext());

            // 设置广告配置
            if (adUnit != null) {
                directionArrow.setAdUnit(adUnit);
            }

            // 设置箭头事件监听
            directionArrow.setArrowListener(new DirectionArrowView.DirectionListener() {
            });

            // 添加箭头视图到布局，置于最上层
            FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(
                    DisplayUtils.getScreenWidth(),
                    DisplayUtils.dpToPxRounded(150)
            );
            arrowParams.gravity = Gravity.CENTER_HORIZONTAL;
            // This runs after addView below has attached the arrow, so layoutArrowView finds
            // FrameLayout params to adjust.
            post(new Runnable() {
                @Override
                public void run() {
                    layoutArrowView();
                }
            });
            addView(directionArrow, arrowParams);
            // Keeps the arrow above the media and the CTA in drawing and touch order.
            directionArrow.bringToFront();

            // 启动动画
            directionArrow.post(new Runnable() {
                @Override
                public void run() {
                    if (directionArrow != null) {
                        directionArrow.startAnimation();
                        Logger2.logDebugTagged("SplashView_one", "DirectionArrowView animation started");
                    }
                }
            });

            Logger2.logDebugTagged("SplashView_one", "DirectionArrowView initialized and added to layout");
        } catch (Exception e) {
            // Only Exception is caught here, so an Error escapes, unlike the Throwable catches
            // elsewhere.
            Logger2.logTaggedError("SplashView_one", "Failed to initialize DirectionArrowView: " + e.getMessage());
        }
    }

    /**
     * Moves the arrow from its initial centred position to bottom-centre, 100 dp above the bottom
     * edge.
     */
    private void layoutArrowView() {
        if (directionArrow != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) directionArrow.getLayoutParams();
            if (lp != null) {
                lp.bottomMargin = DisplayUtils.dpToPxRounded(100);
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                directionArrow.setLayoutParams(lp);
            }
        }
    }


    /**
     * 显示广告内容，并加载模糊背景图
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showSplashContent() {
        // Without an ad unit nothing is shown and no error is reported.
        if (adUnit != null) {
            AdAnimator.play(ctaButton, ctaBottomButton, adUnit);
            PulseAnimator.startPulse(ctaLayout);

            // 显示内容
            postImage.setVisibility(View.GONE);
            postMediaContainer.setVisibility(View.VISIBLE);
            // Set before create so the new content view sees the initial visibility.
            adUnit.isVisible = visibleOnStart;
            contentView = BaseAdView.create(SplashBaseView.this, adUnit);
            if (contentView != null) {
                contentView.isReady(adUnit);
                // Clearing the container keeps only one content view if this runs more than once.
                postMediaContainer.removeAllViews();
                postMediaContainer.addView(contentView);

                ((FrameLayout) rootView.findViewById(R.id.cta_fl)).setOnTouchListener(this);
                setTouchListeners();

                // The backdrop source is the icon by default, the image for image ads and the
                // thumbnail for video ads.
                String blurImageUrl = adUnit.getIconUrl();
                // 加载广告图片并模糊，作为背景
                if (adUnit.isImageAd()) {
                    blurImageUrl = adUnit.getImage_url();
                } else if (adUnit.isVideoAd()) {
                    blurImageUrl = adUnit.getVideoThumbUrl();
                }
                if (!TextUtils.isEmpty(blurImageUrl)) {
                    ImageManager.getSharedInstance(context).loadImage(blurImageUrl, new ImageManager.ImageListener() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            if (bitmap != null) {
                                // A 25f blur radius is applied. The result is dropped if blurImage
                                // has gone.
                                Bitmap blurBitmap = BlurUtils.blurBitmap(context, bitmap, 25f);
                                if (blurImage != null) {
                                    blurImage.setImageBitmap(blurBitmap);
                                }
                            }
                        }

                        @Override
                        public void onFailed(Exception e) {
                        }
                    });
                }
            } else {
                // A missing content view is reported as a play error under the ad's UUID.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("error", "splashAdContentView is null");
                AdEventReporter.reportActionWithParams(adUnit.getUuid(), map, "action.splash.play.error");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 视频暂停
        if (contentView != null) {
            contentView.pause();
        }

        if (shakeMonitor != null) {
            shakeMonitor.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 视频播放
        if (contentView != null) {
            contentView.resume();
        }

        if (shakeMonitor != null) {
            // The shake listener is resumed by calling start again; there is no separate resume.
            shakeMonitor.start();
        }

        if (shakeView != null) {
            shakeView.onShow();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Runs synchronously so contentView exists before the posted layout step sets the
            // initial mute state.
            showSplashContent();
            // 布局元素
            post(new Runnable() {
                @Override
                public void run() {
                    layoutCloseButton();

                    setupShakeView();

                    if (JoyUrlHelper.hasJoyUrl(adUnit)) {
                        startShake();
                    }

                    // Show-period ads also get the arrow and a touch listener on the backdrop,
                    // media and poster views.
                    if (ShowPeriodUtil.hasShowPeriod(adUnit)) {
                        addDirectionArrow();
                        // 所有点击
                        setAllTouchListeners();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> map = new HashMap<>();
            map.put("error", "Exception: " + e.getMessage());
            // The UUID falls back to an empty string when no ad unit is set.
            AdEventReporter.reportActionWithParams(adUnit != null ? adUnit.getUuid() : "", map, "action.splash.play.error");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view, so it does not pass to views behind the
        // splash.
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 触发开屏事件监听
        if (ShowPeriodUtil.hasShowPeriod(adUnit)) {
            // For show-period ads, only the CTA button and layout use the throttled splash click.
            // Other views go to handleViewTouch. Without a show period, every registered view uses
            // the splash click.
            if (view == ctaButton || view == ctaLayout) {
                return handleSplashTouch(event);
            } else {
                return handleViewTouch(view, event);
            }
        } else {
            return handleSplashTouch(event);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setAllTouchListeners() {
        if (blurImage != null) {
            blurImage.setOnTouchListener(this);
        }
        if (postMediaContainer != null) {
            postMediaContainer.setOnTouchListener(this);
        }
        if (postImage != null) {
            postImage.setOnTouchListener(this);
        }
        setTouchListeners();
    }
    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListeners() {
        if (ctaLayout != null) {
            ctaLayout.setOnTouchListener(this);
        }
        if (ctaButton != null) {
            ctaButton.setOnTouchListener(this);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The content view is shown before the splash itself becomes visible. Any value other than
        // VISIBLE is not passed on.
        if ( visibility == VISIBLE ) {
            if ( contentView != null ) {
                contentView.show();
            }
            super.setVisibility(visibility);
        }
    }
}
