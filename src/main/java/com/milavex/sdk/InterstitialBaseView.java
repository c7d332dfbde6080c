/*
 * Base for full-screen interstitial ad views. The constructor builds a subclass-supplied layout,
 * looks up its child views by resource name, wires the skip and close clicks and styles the
 * privacy links. startCountDown runs a timer that rewrites the skip label on each tick and, when
 * it ends, swaps the skip control for the close control and notifies the ActionListener. Opening
 * the privacy dialog halts the timer and video, and closing it restarts them. Clicks pass through
 * sendClickEvent, which throttles them and may delay the reward-click report; showFallbackView and
 * release both stop the timer and destroy the ad unit.
 */
package com.milavex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.view.gif.GifImageView2;

import java.util.Random;

public abstract class InterstitialBaseView extends RedPacketRewardView {

    public VideoPlayer videoView;
    public AdConfig adConfig;
    public LinearLayout appInfoLayout;
    public ImageView blurImage;
    public View rootView;
    public View ctaLayout;
    public FrameLayout postContainer;
    public TextView appTitle;
    public GifImageView2 appIcon;
    /**
     * Holds the screen height read from DisplayUtils in the constructor.
     */
    public int displayMode;
    public LinearLayout skipLayout;
    public TextView skipText;
    public View smallShakeView;
    public RelativeLayout shakeLayout;
    public TextView ctaButton;
    public TextView ctaButtonBottom;
    public View ctaDivider;
    public LinearLayout closeLayout;
    public LinearLayout privacyLayout;
    public FrameLayout postMediaContainer;
    public ImageView soundImage;
    public LinearLayout soundAndSkipLayout;
    public ImageView postImage;
    public Context context2;
    /**
     * Time in milliseconds of the last accepted click; starting at 0 lets the first click through
     * the 1000 ms throttle.
     */
    public long lastClickTime = 0;
    /**
     * Replaced on each startCountDown call and null before the first one, so every user of it
     * checks for null.
     */
    public PausableCountDownTimer countDownTimer;
    public ActionListener actionListener;
    /**
     * Set by onFinish2, only when skipText exists, so finish handling runs once and onTick2 stops
     * rewriting the label; startCountDown clears it for each new timer.
     */
    public boolean countDownFinished = false;
    /**
     * Whole seconds shown on the skip label, computed in onTick2.
     */
    public int skipCountdown;
    /**
     * True between the privacy dialog's onShown and onClose callbacks.
     */
    public boolean dialogShowing = false;

    /**
     * Called from the constructor before subclass field initialisers have run. It must return a
     * view holding the milavex_interstitial_* ids looked up there, and the skip layout is required
     * because its listener is set unchecked.
     */
    public abstract View createRootView(Context context);

    @Override
    public void showFallbackView() {
        try {
            // Read into a local so the null check and both calls use the same timer object.
            PausableCountDownTimer timer = countDownTimer;
            if (timer != null) {
                timer.reset();
                timer.stop();
            }
            if (actionListener != null) {
                actionListener.onClose();
            }
            if (adUnit != null) {
                adUnit.destroy();
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("InterstitialBase close error ", e);
        }
    }

    @Override
    public void release() {
        PausableCountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.reset();
            timer.stop();
        }
        if (adUnit != null) {
            adUnit.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Close and skip controls are mutually exclusive: showing one hides the other. Both views must
     * exist, since neither is null-checked.
     */
    public final void setCloseVisible(boolean visible) {
        closeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        skipLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Skipping reports a "skip" event, then shows the close control right away instead of ending
     * the ad.
     */
    public final void onSkipClick(View v) {
        if (getSessionTracker() != null) {
            getSessionTracker().sendEvent(adUnit, "skip");
        }
        setCloseVisible(true);
    }

    public final void onCtaClick(View v) {
        onViewShown(ctaLayout);
    }

    @Override
    public void sendClickEvent(String portal) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            Logger2.logDebug("Click too frequently, ignored");
            return;
        }
        // Updated before the null-unit check, so even a click that returns early starts a new 1000
        // ms window.
        lastClickTime = now;
        Logger2.logError("\n -------------------handleClick----------------- portal = " + portal + "  \n\n");

        if (adUnit == null) {
            Logger2.logError("adUnit is null");
            return;
        }

        if (ImpressionTimeHelper.hasImpressionTime(adUnit) && !adUnit.showToMediaCallBack) {
            if (actionListener != null) {
                actionListener.onClick();
            }
            scheduleRewardClick(portal);
        } else {
            onRewardClick(portal);
        }
    }

    public final void scheduleRewardClick(final String portal) {
        // nextInt(1001) yields 0 to 1000, so the delay runs from 300 to 1300 ms inclusive.
        int delay = new Random().nextInt(1001) + 300;
        AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
            @Override
            public void callback(Exception e) {
                onRewardClick(portal);
            }
        }, delay);
    }

    public final void onRewardClick(String portal) {
        // Sends the portal click report, then the reward video click action keyed by the unit's
        // uuid.
        reportClick(portal);
        AdEventReporter.reportAction(adUnit.getUuid(), "action.reward.video.click");
    }

    /**
     * Turns each privacy child into white (-1 is 0xFFFFFFFF), underlined, anti-aliased text. The
     * block is shown only for download-type units that have a privacy map. Every child must be a
     * TextView, or the cast fails and the error is only logged.
     */
    public final void applyBaseLine() {
        try {
            if (privacyLayout == null) {
                return;
            }
            for (int i = 0; i < privacyLayout.getChildCount(); i++) {
                TextView textView = (TextView) privacyLayout.getChildAt(i);
                TextPaint paint = textView.getPaint();
                paint.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                textView.setTextColor(-1);
            }
            if (!adUnit.downloadInteractionType() || adUnit.getPrivacyMap() == null) {
                privacyLayout.setVisibility(View.GONE);
            } else {
                showPrivacy();
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("InterstitialBase addBaseLine error: ", e);
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void showPrivacy() {
        try {
            privacyLayout.setVisibility(View.VISIBLE);
            // Once the unit exists, this listener consumes every event, so the children get no
            // clicks of their own. A down/up pair supplies the click coordinates for the macro
            // before the dialog opens.
            privacyLayout.setOnTouchListener(new View.OnTouchListener() {
                public MotionEvent downEvent;

                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    if (adUnit == null) {
                        return false;
                    }
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        // obtain copies the event because the system may recycle the original
                        // after dispatch.
                        downEvent = MotionEvent.obtain(e);
                    } else if (e.getAction() == MotionEvent.ACTION_UP) {
                        if (downEvent == null) {
                            // With no recorded down event, the up event serves as both ends of the
                            // click.
                            downEvent = e;
                        }
                        try {
                            adUnit.getMacroCommon().setClickEvents(downEvent, e);
                        } catch (Throwable t) {
                            Logger2.logErrorWithThrowable("InterstitialBase privacy click macro set ", t);
                        }
                        showDialog();
                    }
                    return true;
                }
            });
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("InterstitialBase showPrivacy error", e);
        }
    }

    public final void showDialog() {
        try {
            // onShown resets the timer and pauses or resets the video. onClose recreates and
            // starts the timer and resumes playback. Dialog button clicks reach sendClickEvent
            // with "3" before the portal, so they share its throttle.
            adConfig.initPrivacyDialog(ViewUtils.getActivityFromView(this), adUnit, new PrivacyDialog.PrivacyDialogCallback() {
                @Override
                public void onClose() {
                    dialogShowing = false;
                    if (countDownTimer != null) {
                        countDownTimer.createTimer();
                        countDownTimer.start3();
                    }
                    if (videoView != null) {
                        videoView.resumePlayback();
                    }
                }

                @Override
                public void onButtonClick(String portal) {
                    sendClickEvent("3" + portal);
                }

                @Override
                public void onShown() {
                    dialogShowing = true;
                    if (countDownTimer != null) {
                        countDownTimer.reset();
                    }
                    if (videoView != null) {
                        videoView.pauseOrReset();
                    }
                }
            });
            // The dialog must be initialised with these callbacks before it is shown.
            adConfig.showPrivacyDialog();
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("InterstitialBase showDialog error: ", e);
        }
    }

    public void startCountDown() {
        int time;
        // Any earlier timer is stopped first so two countdowns never run at once.
        if (countDownTimer != null) {
            countDownTimer.reset();
            countDownTimer.stop();
        }

        // The config's total time is in seconds. A skipTotalTime of 100 forces zero, and any
        // result of zero or less shows the close control at once with no timer.
        time = adConfig.getTotalTime() * 1000;

        if (adUnit.skipTotalTime == 100) {
            time = 0;
        }

        if (time > 0) {
            countDownFinished = false;
            Logger2.logDebug(" \n\n -----  final time left = " + time + "  \n\n");
            // Counts down the full duration, ticking every 500 ms.
            countDownTimer = new PausableCountDownTimer(time, 500);
            countDownTimer.setListener(new PausableCountDownTimer.TimerListener() {
                @Override
                public void onFinish2() {
                    Logger2.logDebug("InterstitialBaseView----------onFinish----------");
                    if (!countDownFinished) {
                        if (skipText != null) {
                            setCloseVisible(true);
                            countDownFinished = true;
                        }
                        if (actionListener != null) {
                            actionListener.onFinish();
                        }
                        // With an extra count of 1, the ad closes itself when the countdown ends,
                        // through the fallback close path.
                        if (adConfig.getExtraCount() == 1) {
                            showFallbackView();
                        }
                    }
                }

                @Override
                public void onTick2(long time) {
                    if (countDownFinished) {
                        return;
                    }
                    // Adds one after integer division: 4300 ms left shows 5, 900 ms shows 1, and
                    // exactly 4000 ms also shows 5.
                    skipCountdown = (int) (time / 1000) + 1;
                    String str = "跳过｜" + skipCountdown;
                    try {
                        // Greys out only the full-width separator by spanning the single character
                        // at its index; if spanning fails, the plain text is shown.
                        int index = str.indexOf("｜");
                        SpannableString spannable = new SpannableString(str);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#80FFFFFF"));
                        spannable.setSpan(span, index, index + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        skipText.setText(spannable);
                    } catch (Exception e) {
                        skipText.setText(str);
                    }
                    skipLayout.setClickable(true);
                }
            });
            countDownTimer.createTimer();
            countDownTimer.start3();
        } else {
            setCloseVisible(true);
        }
    }

    public InterstitialBaseView(Context context, MilavexAdUnit unit) {
        super(context, unit);
        context2 = context;
        // The unit's config must be an AdConfig, or this cast throws.
        adConfig = (AdConfig) unit.getAdConfig();

        DisplayUtils.getScreenWidth();
        displayMode = DisplayUtils.getScreenHeight();

        // Runs on a partly built object, because subclass field initialisers have not run yet.
        rootView = createRootView(context);
        // -1 is MATCH_PARENT in both dimensions, so the layout fills this view.
        addView(rootView, new ViewGroup.LayoutParams(-1, -1));

        blurImage = (ImageView) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_blur_image"));
        postImage = (ImageView) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_post_image"));
        postMediaContainer = (FrameLayout) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_post_media"));
        postContainer = (FrameLayout) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_post"));
        soundAndSkipLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_sound_and_skip_layout"));
        skipLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_skip_ll"));
        skipText = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_skip_text"));
        soundImage = (ImageView) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_sound_image"));
        closeLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_close_ll"));
        ctaLayout = (View) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_cta_ll"));
        ctaButton = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_cta_bt"));
        ctaButtonBottom = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_cta_bt_bottom"));
        ctaDivider = (View) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_cta_bt_gd"));

        // Button style 1 reveals the divider when the layout contains one.
        if (adConfig.getBtnStyle() == 1 && ctaDivider != null) {
            ctaDivider.setVisibility(View.VISIBLE);
        }

        privacyLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_privacy_ll"));
        shakeLayout = (RelativeLayout) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_shake_layout"));
        smallShakeView = (View) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_small_shake"));
        appInfoLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_app_info"));
        appIcon = (GifImageView2) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_app_icon"));
        appTitle = (TextView) rootView.findViewById(ResourceUtils.getViewId(context, "milavex_interstitial_app_title"));

        // The skip view is used unchecked here; the close view is optional.
        skipLayout.setOnClickListener(v -> { onSkipClick(v); });

        if (closeLayout != null) {
            closeLayout.setOnClickListener(v -> { onCtaClick(v); });
        }

        // When the unit's mcr exceeds randomPercent, full-screen click is switched off in the
        // config.
        if (unit.mcr > randomPercent) {
            ((AdConfig) unit.getAdConfig()).setFullScreenClick(0);
        }

        // Runs last, after privacyLayout has been looked up.
        applyBaseLine();
    }

    /**
     * Callbacks to the host: onClick for accepted clicks on the delayed path, onFinish when the
     * countdown ends, and onClose from showFallbackView.
     */
    public interface ActionListener {
        void onClick();
        void onFinish();
        void onClose();
    }
}
