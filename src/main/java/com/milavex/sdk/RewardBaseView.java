/*
 * Base view for reward ads. The constructor adds a subclass-supplied root view, looks up optional
 * child views by resource name, and wires the close button and the privacy links. startCountdown
 * runs a PausableCountDownTimer over 80% of the video controller's duration (at least 5), updating
 * the time label and firing onRewardEarned at the end. Clicks go through sendClickEvent, which
 * debounces and may defer reporting. While the privacy dialog is shown, the timer and video are
 * paused, and they restart when it closes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.DataType;
import com.milavex.sdk.base.models.rtb.ExtField;
import com.milavex.sdk.base.view.gif.GifImageView2;

import java.util.Random;

public abstract class RewardBaseView extends RedPacketRewardView {

    public RewardListener rewardListener;
    /**
     * Set when the countdown finishes; after that, ticks do nothing until startCountdown clears
     * it.
     */
    public boolean rewardGranted = false;
    /**
     * True while the privacy dialog is visible, maintained by the dialog callbacks.
     */
    public boolean dialogShowing = false;
    public AdVideoView videoController;

    public View rootView;
    public ImageView blurImage;
    public ImageView postImage;
    public FrameLayout postMedia;
    public LinearLayout soundAndSkipLayout;
    public LinearLayout leftTimeLayout;
    public TextView leftTimeText;
    public ImageView soundImage;
    public ImageView closeImage;
    @Nullable
    public LinearLayout contentLayout;
    public View ctaLayout;
    public TextView ctaButton;
    public TextView ctaBottomButton;
    public View ctaGradientView;
    public LinearLayout privacyLayout;
    public RelativeLayout shakeContainerLayout;
    public View smallShakeView;

    public TextView skipButton;
    public PausableCountDownTimer countDownTimer;

    public LinearLayout appInfoLayout;
    public GifImageView2 appIcon;
    public TextView appNameText;
    public TextView appVersionText;
    public TextView appDeveloperText;

    public AdConfig adConfig;

    /**
     * Time of the last accepted click, used to drop clicks less than 1000 ms apart.
     */
    public long lastClickTime = 0;
    /**
     * Seconds shown in the countdown label, derived from the timer's remaining milliseconds.
     */
    public int remainingSeconds;

    public RewardBaseView(Context context, MilavexAdUnit ad) {
        super(context, ad);

        // The cast requires the unit's config to be an AdConfig; any other type throws
        // ClassCastException here.
        adConfig = (AdConfig) ad.getAdConfig();

        rootView = createRootView(context);

        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Each lookup returns null when the subclass layout has no view with that id, which is why
        // many later uses check for null.
        blurImage = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_blur_image"));
        postImage = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_post_image"));
        postMedia = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_post_media"));
        soundAndSkipLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_sound_and_skip_layout"));
        leftTimeLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_left_time_ll"));
        leftTimeText = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_left_time_text"));
        soundImage = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_sound_image"));
        closeImage = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_close_image"));
        contentLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_content"));

        ctaLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_cta_ll"));
        ctaButton = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_cta_bt"));

        ctaBottomButton = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_cta_bt_bottom"));
        ctaGradientView = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_cta_bt_gd"));
        // Button style 1 reveals the gradient view behind the CTA button.
        if (adConfig.getBtnStyle() == 1) {
            if (ctaGradientView != null)
                ctaGradientView.setVisibility(View.VISIBLE);
        }

        privacyLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_privacy_include"));
        shakeContainerLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_shake_layout"));

        smallShakeView = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_small_shake"));

        skipButton = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_skip_button"));

        appInfoLayout = rootView.findViewById(ResourceUtils.getViewId(context, "milavex_reward_app_info_include"));
        if (appInfoLayout != null) {
            appIcon = appInfoLayout.findViewById(ResourceUtils.getViewId(context, "milavex_reward_app_icon"));
            appNameText = appInfoLayout.findViewById(ResourceUtils.getViewId(context, "milavex_reward_app_name"));
            appVersionText = appInfoLayout.findViewById(ResourceUtils.getViewId(context, "milavex_reward_app_version"));
            appDeveloperText = appInfoLayout.findViewById(ResourceUtils.getViewId(context, "milavex_reward_app_developer"));
        }

        if (closeImage != null) {
            // Tapping close is routed to onCtaClick, which passes the CTA layout to onViewShown.
            closeImage.setOnClickListener(this::onCtaClick);
        }

        if (ad.mcr > randomPercent) {
            ((AdConfig) ad.getAdConfig()).setFullScreenClick(0);
        }
        // Called after privacyLayout has been looked up, because it reads that field.
        underlineTexts();
    }

    @Override
    public void showFallbackView() {
        try {
            if (countDownTimer != null) {
                countDownTimer.stop();
                countDownTimer.reset();
            }
            if (rewardListener != null) {
                // onAdSkipped is sent only for static image ads whose reward_type extra is the
                // integer 1. onAdClosed is sent whenever a listener is set.
                if (isStaticImageAd() && !isNotRewardTypeOne()) {
                    rewardListener.onAdSkipped();
                }
                rewardListener.onAdClosed();
            }
            if (adUnit != null) {
                adUnit.destroy();
            }


        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("RewardBase close error ", e);
        }
    }

    @Override
    public void release() {
        super.release();
        // Same teardown as showFallbackView, but with no listener callbacks.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer.reset();
        }
        if (adUnit != null) {
            adUnit.destroy();
        }

    }

    private void onCtaClick(View view) {
        onViewShown(ctaLayout);
    }

    @Override
    public void sendClickEvent(String portal) {
        long clickTime = System.currentTimeMillis();

        // Debounce example: with clicks at 10000 and 10600 ms, the second is dropped and
        // lastClickTime stays 10000, so a third click at 11000 is accepted.
        if (clickTime - lastClickTime < 1000) {
            Logger2.logDebug("Click too frequently, ignored");
            return;
        }

        lastClickTime = clickTime;
        Logger2.logError("---------handleClick---------portal = " + portal);

        if (adUnit == null) {
            Logger2.logError("adUnit is null");
            return;
        }

        // With a recorded impression time and showToMediaCallBack false, the listener hears of the
        // click at once but reporting is deferred; otherwise reporting happens immediately.
        if (ImpressionTimeHelper.hasImpressionTime(adUnit) && !adUnit.showToMediaCallBack) {
            if (rewardListener != null) {
                rewardListener.onAdClicked();
            }
            handleClickWithDelay(portal);
            // Returns so the click is not also reported synchronously.
            return;
        }

        handleRewardClick(portal);
    }

    private void handleRewardClick(String portal) {
        reportClick(portal);
        AdEventReporter.reportAction(adUnit.getUuid(), "action.reward.video.click");
        onRewardClickFinished();
    }

    private void handleClickWithDelay(final String portal) {
        // The delay ranges from 300 to 1300 ms inclusive, since nextInt(1001) yields 0 to 1000.
        Random random = new Random();
        AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
            @Override
            public void callback(Exception e) {
                handleRewardClick(portal);
            }
        }, 300 + random.nextInt(1001));
    }

    /**
     * Hook for subclasses, called after each click has been reported.
     */
    public void onRewardClickFinished() {

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public boolean isStaticImageAd() {
        return !adUnit.isVideoAd() && adUnit.isImageAd();
    }


    /**
     * Returns true unless the reward_type extra exists, is an int and equals 1. For example, a
     * missing extra or a non-int extra both give true.
     */
    public boolean isNotRewardTypeOne() {
        ExtField rewardType = adUnit.getExtra("reward_type");
        if (rewardType == null || rewardType.data_type != DataType.TYPE_INT || rewardType.int_val != 1) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void showPrivacy() {
        try {
            privacyLayout.setVisibility(VISIBLE);
            View.OnTouchListener privacyTouchListener = new View.OnTouchListener() {
                // Copy of the ACTION_DOWN event, kept so the click macros receive both the press
                // and the release positions.
                public MotionEvent tmpEvent;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (adUnit == null) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // obtain makes a copy, because the system may recycle the original event
                        // after dispatch.
                        tmpEvent = MotionEvent.obtain(event);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (tmpEvent == null) {
                            // If no down event was recorded, the up event stands in for both.
                            tmpEvent = event;
                        }

                        try {
                            adUnit.getMacroCommon().setClickEvents(tmpEvent, event);
                        } catch (Throwable e) {
                            Logger2.logErrorWithThrowable("rewardBase privacy click macro set ", e);
                        }
                        showDialog();
                    }
                    // Returning true for ACTION_DOWN makes the view keep receiving the rest of the
                    // gesture, including the ACTION_UP that opens the dialog.
                    return true;
                }
            };
            privacyLayout.setOnTouchListener(privacyTouchListener);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("rewardBase showPrivacy error", e);
        }
    }

    private void showDialog() {
        try {
            // The dialog is created against the activity hosting this view, and its callbacks
            // pause the countdown and video for as long as it is visible.
            adConfig.initPrivacyDialog(ViewUtils.getActivityFromView(RewardBaseView.this), adUnit, new PrivacyDialog.PrivacyDialogCallback() {
                @Override
                public void onShown() {
                    dialogShowing = true;
                    if (countDownTimer != null) {
                        countDownTimer.stop();
                    }
                    if (videoController != null) {
                        videoController.pauseOrReset();

                    }
                }

                @Override
                public void onClose() {
                    dialogShowing = false;
                    if (countDownTimer != null) {
                        // onClose recreates and restarts the timer that onShown stopped, in the
                        // same createTimer-then-start3 order used by startCountdown.
                        countDownTimer.createTimer();
                        countDownTimer.start3();
                    }
                    if (videoController != null) {
                        videoController.resumePlayback();
                    }
                }

                @Override
                public void onButtonClick(String eventType) {
                    // Dialog button clicks are reported with portal "3" followed by the event type
                    // (type "1" gives "31") and go through the same debounce.
                    String eventCode = "3" + eventType;
                    sendClickEvent(eventCode);
                }
            });
            adConfig.showPrivacyDialog();
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("RewardBase showDialog error: ", e);
        }
    }

    public void startCountdown() {
        // Stops and resets the old timer before a new one replaces it.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer.reset();
        }
        int leftTime = 0;

        if (videoController != null) {
            // The reward time is 80% of the duration, truncated: 30 gives 24. Without a video
            // controller it stays 0 and is raised to 5 below.
            leftTime = (int) (videoController.getDuration() * 0.8);
            Logger2.logDebug(" \n\n -----  reward time left = " + leftTime + "   video_duration = " + videoController.getDuration() + "  \n\n");
        }

        if (leftTime <= 5) {
            leftTime = 5;
        }
        rewardGranted = false;

        countDownTimer = new PausableCountDownTimer(leftTime, 500);
        countDownTimer.setListener(new PausableCountDownTimer.TimerListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                if (!rewardGranted) {

                    // Rounds up to whole seconds: 4300 ms left shows 5 and 999 ms shows 1, while
                    // an exact 4000 also shows 5.
                    remainingSeconds = (int) ((millisUntilFinished / 1000) + 1);

                    if (leftTimeText != null) {

                        // Once the remaining time is within the skip time, the label is updated
                        // for every ad. Before that, only reward-type ads show the countdown, and
                        // other ads leave the label unchanged.
                        if (remainingSeconds <= adConfig.getSkipTime()) {
                            String text;

                            if (adUnit.rewardType() == true) {
                                text = formatCountdownText(remainingSeconds);

                            } else {
                                text = "跳过｜" + remainingSeconds;
                            }

                            try {
                                // The full-width bar is drawn half-transparent. The reward text
                                // has no bar, so indexOf gives -1, setSpan throws, and the catch
                                // sets the plain text instead.
                                int index = text.indexOf("｜");

                                SpannableString spannableString = new SpannableString(text);

                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                leftTimeText.setText(spannableString);
                            } catch (Exception e) {
                                leftTimeText.setText(text);
                            }
                        } else  if (adUnit.rewardType() == true){
                            leftTimeText.setText(formatCountdownText(remainingSeconds));
                        }
                    }
                }
            }

            @Override
            public void onFinish2() {
                Logger2.logDebug("rewardBaseView----------onFinish----------");
                // The reward fires once per countdown; rewardGranted is set here only when the
                // label view exists.
                if (!rewardGranted) {
                    if (leftTimeText != null) {
                        leftTimeText.setText("关闭");
                        leftTimeLayout.setVisibility(GONE);
                        rewardGranted = true;
                    }
                    if (rewardListener != null) {
                        rewardListener.onRewardEarned();
                    }
                }
            }
        });
        // createTimer must run before start3.
        countDownTimer.createTimer();
        countDownTimer.start3();
    }

    private String formatCountdownText(int remainingSeconds) {
        return "获得奖励剩余 " + remainingSeconds + " 秒";
    }

    public abstract View createRootView(Context context);

    private void underlineTexts() {
        try {

            if (privacyLayout != null) {
                // Every child is cast to TextView. A child of another type throws, which is caught
                // below and leaves later children without underline or visibility handling.
                for (int i = 0; i < privacyLayout.getChildCount(); i++) {
                    ((TextView) privacyLayout.getChildAt(i)).getPaint()
                            .setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                // Privacy links are shown only for download-type ads that carry a privacy map;
                // otherwise the row is hidden.
                if (adUnit.downloadInteractionType() && adUnit.getPrivacyMap() != null) {
                    showPrivacy();

                } else {
                    privacyLayout.setVisibility(GONE);
                }
            }

        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("rewardBase addBaseLine error: ", e);
        }
    }

    /**
     * Callbacks to the ad's host: click, reward earned when the countdown ends, close, and skip
     * for static image ads.
     */
    public interface RewardListener {
        void onAdClicked();

        void onRewardEarned();

        void onAdClosed();

        void onAdSkipped();

    }
}
