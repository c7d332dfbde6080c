/*
 * Base splash ad view: the constructor inflates a layout that subclasses choose, finds its parts
 * by resource name, and sets up the privacy row and the skip handler. startCountdown runs a
 * pausable skip timer, and when that timer ends it reports a close that is not a skip. The privacy
 * dialog resets this timer when it opens and restarts it when it closes. sendClickEvent and
 * showFallbackView check whether an impression time is set and the show has not yet been reported.
 * If so, they notify the SplashListener at once and delay the report or close by a short random
 * time.
 */
package com.milavex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;
import java.util.Random;

public abstract class SplashView extends RedPacketRewardView {
    public View rootView;
    public LinearLayout privacyLayout;
    public PausableCountDownTimer countDownTimer;
    public LinearLayout soundAndSkipLayout;
    public TextView skipText;
    public LinearLayout skipLayout;
    public ImageView soundImage;
    public ImageView blurImage;
    public FrameLayout postMediaContainer;
    public ImageView postImage;
    public View ctaLayout;
    public TextView ctaButton;
    public TextView ctaBottomButton;
    public View ctaDivider;

    /**
     * The field has the same name as the nested interface type. It may be null, and every call
     * through it is null-checked.
     */
    public SplashListener SplashListener;
    public SplashSettings splashConfig;

    /**
     * Called from this class's constructor, so a subclass override runs before the subclass's own
     * field initialisers.
     */
    public abstract int getLayoutResId(Context context);
    public abstract void setupSubViews();

    public SplashView(Context context, AdLoadParams loadParams, MilavexAdUnit adUnit, SplashSettings splashConfig) {
        super(context, adUnit);
        this.setBackgroundColor(Color.BLACK);
        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.splashConfig = splashConfig;
        this.adUnit = adUnit;
        // Inflated with a null parent and then added with match-parent params, so the layout
        // root's own layout params are not applied.
        rootView = View.inflate(context, getLayoutResId(context), null);
        this.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        // Each part is found by resource name in the inflated layout; skipLayout is dereferenced
        // below in the constructor, so every layout must contain it.
        this.blurImage = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_blur_image"));
        this.soundAndSkipLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_sound_and_skip_layout"));
        this.skipLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_skip_ll"));
        this.skipText = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_skip_text"));
        this.soundImage = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_sound_image"));
        this.postMediaContainer = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_post_media"));
        this.postImage = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_post_image"));
        LinearLayout iconTextLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_icon_text_layout"));
        this.ctaLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_cta_ll"));
        this.ctaButton = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_cta_bt"));
        this.ctaBottomButton = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_cta_bt_bottom"));
        this.ctaDivider = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_cta_bt_gd"));
        // Button style 1 shows the divider, so the layout must then contain
        // milavex_splash_cta_bt_gd or this line throws.
        if (this.splashConfig.getBtnStyle() == 1) {
            this.ctaDivider.setVisibility(VISIBLE);
        }
        this.privacyLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_splash_privacy_ll"));
        skipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashView.this.onViewShown(ctaLayout);
            }
        });
        this.addBaseLine();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PulseAnimator.stopPulse(this.ctaLayout);
    }

    /**
     * Underlines every text child of the privacy row's first child. The privacy entry is shown
     * only for interaction type 3 with a privacy map and hidden otherwise. The casts assume that
     * child is a ViewGroup holding only TextViews. Any exception is logged, and the row then keeps
     * whatever visibility it already had.
     */
    private void addBaseLine() {
        try {
            if (this.privacyLayout != null) {
                ViewGroup linearLayout = (ViewGroup) this.privacyLayout.getChildAt(0);
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    TextView textView = (TextView) linearLayout.getChildAt(i);
                    textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//下划线
                }
                if (this.adUnit.getInteractionType() == 3 && this.adUnit.getPrivacyMap() != null) {
                    this.showPrivacy();
                } else {
                    this.privacyLayout.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            Logger2.logErrorWithThrowable("Splash addBaseLine error: ", t);
        }
    }

   @SuppressLint("ClickableViewAccessibility")
    private void showPrivacy() {
        try {
            this.privacyLayout.setOnTouchListener(new View.OnTouchListener() {
                public MotionEvent downEvent;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (adUnit == null) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A copy is kept because the framework may recycle the passed event after
                        // onTouch returns.
                        this.downEvent = MotionEvent.obtain(event);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (this.downEvent == null) {
                            // If no down event was seen, the up event stands in for it, so the
                            // click macros still get a pair of events.
                            this.downEvent = event;
                        }
                        try {
                            adUnit.getMacroCommon().setClickEvents(this.downEvent, event);
                        } catch (Throwable t) {
                            Logger2.logErrorWithThrowable("splash privacy click macro set ", t);
                        }
                        splashConfig.showPrivacyDialog();
                    }
                    // Returning true for the down event is what makes the later up event come to
                    // this listener.
                    return true;
                }
            });
            splashConfig.initPrivacyDialog(ViewUtils.getActivityFromView(this), adUnit, new PrivacyDialog.PrivacyDialogCallback() {
                @Override
                public void onShown() {
                    // Uses the same start3 and createTimer pair as startCountdown to restart after
                    // the dialog closes.
                    if (SplashView.this.countDownTimer != null) {
                        SplashView.this.countDownTimer.reset();
                    }
                }

                @Override
                public void onClose() {
                    if (SplashView.this.countDownTimer != null) {
                        SplashView.this.countDownTimer.start3();
                        SplashView.this.countDownTimer.createTimer();
                    }
                }

                @Override
                public void onButtonClick(String msg) {
                    // Privacy dialog button clicks are reported as clicks at position "3" followed
                    // by the dialog's message.
                    sendClickEvent("3" + msg);
                }
            });
        } catch (Throwable t) {
            Logger2.logErrorWithThrowable("showPrivacy error ", t);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setSplashListener(SplashListener SplashListener) {
        this.SplashListener = SplashListener;
    }


    /**
     * Replaces any running timer. It then counts down the skip time plus the impression time cut
     * down to whole seconds, ticking every 500 ms. Example: a skip time of 5 and an impression
     * time of 2500 ms give 5000 + 2000 = 7000 ms.
     */
    public void startCountdown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.reset();
            this.countDownTimer.stop();
        }

        long timeLong = 1000L * this.splashConfig.getSkipTotalTime();
        if (ImpressionTimeHelper.hasImpressionTime(adUnit)) {
            long impressionTime = ImpressionTimeHelper.getImpressionTime(this.adUnit);
            timeLong += (impressionTime / 1000L) * 1000L;
        }
        this.countDownTimer = new PausableCountDownTimer(timeLong, 500L);
        this.countDownTimer.setListener(new PausableCountDownTimer.TimerListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                // Shows the whole seconds rounded up: 6400 ms left gives 6 + 1 = 7, and 400 ms
                // left still shows 1.
                String text = "跳过｜" + (int)(millisUntilFinished / 1000L + 1L);
                try {
                    int index = text.indexOf("｜");
                    SpannableString spannableString = new SpannableString(text);
                    // Only the separator character is recoloured. If that fails, the plain text is
                    // set instead, and a null skipText is skipped by the null check.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), index, index + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    SplashView.this.skipText.setText(spannableString);
                } catch (Exception e) {
                    if (SplashView.this.skipText != null) {
                        SplashView.this.skipText.setText(text);
                    }
                }

            }

            @Override
            public void onFinish2() {
                Logger2.logDebugTagged("SplashBaseView", "----------onFinish----------");
                // The natural end of the countdown reports a close with isSkip false; closeSplash
                // reports the same action with isSkip true.
                HashMap params = new HashMap();
                params.put("isSkip", false);
                AdEventReporter.reportActionWithParams(SplashView.this.adUnit.getUuid(), params, "action.splash.close");
            }
        });
        this.countDownTimer.start3();
        this.countDownTimer.createTimer();
    }

    /**
     * Runs the inherited click report, then reports the splash click action for the unit.
     */
    private void reportClick2(String macroDetailPosition) {
        this.reportClick(macroDetailPosition);
        AdEventReporter.reportAction(this.adUnit.getUuid(), "action.splash.click");
    }

    /**
     * Stops any timer, reports a close with isSkip true, then destroys the unit.
     */
    private void closeSplash() {
        if (this.countDownTimer != null) {
            this.countDownTimer.reset();
            this.countDownTimer.stop();
        }

        HashMap adParams = new HashMap();
        adParams.put("isSkip", true);
        AdEventReporter.reportActionWithParams(this.adUnit.getUuid(), adParams, "action.splash.close");
        if (this.adUnit != null) {
            this.adUnit.destroy();
        }

    }

    /**
     * Reports the click on the main thread after a random 300 to 1300 ms: nextInt(1001) yields 0
     * to 1000, and 300 is added.
     */
    private void delayedClick(final String macroDetailPosition) {
        AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
            @Override
            public void callback(Exception ex) {
                SplashView.this.reportClick2(macroDetailPosition);
            }
        }, (long)(new Random()).nextInt(1001) + 300L);
    }

    @Override
    public void sendClickEvent(String macroDetailPosition) {
        if (this.adUnit == null) {
            Logger2.logError("---handleClick adUnit exception");
            return;
        }
        // While an impression time applies and the show has not been reported, the listener learns
        // of the click at once but the report is delayed; otherwise the click is reported now.
        if (ImpressionTimeHelper.hasImpressionTime(adUnit) && !adUnit.showToMediaCallBack) {
            if (this.SplashListener != null) {
                this.SplashListener.onAdClicked();
            }
            delayedClick(macroDetailPosition);
        } else {
            this.reportClick2(macroDetailPosition);
        }
    }

    @Override
    public void showFallbackView() {
        // Uses the same condition as sendClickEvent. The listener learns of the skip at once and
        // the close follows after 300 to 400 ms (nextInt(101) + 300); otherwise the splash closes
        // immediately.
        if (ImpressionTimeHelper.hasImpressionTime(adUnit) && !adUnit.showToMediaCallBack) {
            if (this.SplashListener != null) {
                this.SplashListener.onAdSkipped();
            }
            AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
                @Override
                public void callback(Exception ex) {
                    SplashView.this.closeSplash();
                }
            }, (long)(new Random()).nextInt(101) + 300);
        } else {
            closeSplash();
        }
    }

    /**
     * Notified only on the delayed branches of sendClickEvent and showFallbackView, before the
     * delayed report or close runs.
     */
    public interface SplashListener {
        void onAdClicked();
        void onAdSkipped();
    }
}
