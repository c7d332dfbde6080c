/*
 * Builds and shows a full-screen reward popup: a column of title image, countdown subtitle and
 * gift image above a close button, with a small notice at the bottom left. The texts, image URLs,
 * colour and duration come from the ad's uiConfig "giftReward" object, and each falls back to its
 * field default. The constructor builds the view tree, and show() hands work to AwaitDisplayTask
 * on the IO scheduler. showDialog creates the dialog, plays the intro zoom-and-spin and installs
 * PulseCountdownListener, which creates the countdown timer. hide(), reset() and destroy() act on
 * that timer, so they do nothing to it before the intro has finished.
 */
package com.norvabex.sspsdk.reward;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.action.CountDownTimer;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ValueCallback;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.DeviceUtils;
import com.norvabex.sspsdk.util.ScreenUtils;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class WelfarePopup implements GuideOverlay {
    /**
     * This is set by PulseCountdownListener when the intro ends; hide(), reset() and destroy()
     * check it for null first.
     */
    public CountDownTimer countdownTimer;
    public GuideOverlay.Listener callback;
    public AlertDialog dialog;
    public final Context context;
    public final AdInfo adInfo;
    public View mainLayout;
    public String titleImageUrl = "https://images.example/red_pocket_title.png";
    /**
     * "%dcd" is replaced by the remaining seconds plus "s后", both in buildLayout and on each
     * countdown tick.
     */
    public String descriptionText = "点击屏幕领取福利，%dcd过期";
    public int descColor = -1;
    public ConstraintLayout rootLayout;
    public String giftImageUrl = "https://images.example/red_pocket.png";
    /**
     * Seconds shown in the first subtitle and used as the countdown length.
     */
    public int durationSeconds = 10;
    /**
     * Counted down by imageLoadListener on each result of 1; its count of 2 matches the two image
     * views that share that listener.
     */
    public final CountDownLatch readyLatch = new CountDownLatch(2);
    public final ValueCallback<Integer> imageLoadListener = new ValueCallback() {

        @Override // com.norvabex.sspsdk.ad.visibility.ValueCallback
        public void onResult(Object value) {
            // A null result or any code other than 1 leaves the latch untouched.
            Integer code = (Integer) value;
            if (code != null && code.intValue() == 1) {
                WelfarePopup.getReadyLatch(WelfarePopup.this).countDown();
            }
        }
    };
    public final ViewGroup container;
    public TextView subtitleView;

    public WelfarePopup(Context context, ViewGroup container, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
        this.container = container;
        buildLayout();
    }

    /**
     * Config keys override the defaults only when present. descColor must be a string that
     * Color.parseColor accepts, such as "#FF0000", or the default is kept. A default of -1 is opaque white.
     */
    public final void buildLayout() {
        // Held as an int flag; only zero versus non-zero is tested below.
        int landscape;
        if (this.adInfo != null) {
            JSONObject uiConfig = this.adInfo.getUiConfig();
            if (uiConfig != null) {
                JSONObject giftReward = uiConfig.optJSONObject("giftReward");
                if (giftReward != null) {
                    this.titleImageUrl = giftReward.optString("titleImageUrl", this.titleImageUrl);
                    this.descriptionText = giftReward.optString("description", this.descriptionText);
                    this.giftImageUrl = giftReward.optString("giftImageUrl", this.giftImageUrl);
                    // optString without a fallback gives an empty string for a missing key, and
                    // the isEmpty check then skips parsing.
                    String color = giftReward.optString("descColor");
                    if (!TextUtils.isEmpty(color)) {
                        try {
                            this.descColor = Color.parseColor(color);
                        } catch (IllegalArgumentException e) {
                            // Keep the default colour.
                        }
                    }
                    // optInt keeps the current value when the key is missing or not numeric; the
                    // result drives both the initial subtitle and the timer length.
                    this.durationSeconds = giftReward.optInt("duration", this.durationSeconds);
                }
            }
        }
        // Orientation 2 is ORIENTATION_LANDSCAPE, so landscape is 1 in landscape and 0 otherwise.
        if (this.context.getResources().getConfiguration().orientation == 2) {
            landscape = 1;
        } else {
            landscape = 0;
        }
        this.rootLayout = new ConstraintLayout(this.context);
        LinearLayout linearLayout = new LinearLayout(this.context);
        this.mainLayout = linearLayout;
        linearLayout.setOrientation(1);
        int mainId = R.id.qy_trueview_welfare_main;
        linearLayout.setId(mainId);
        QYNiceImageView titleImageView = new QYNiceImageView(this.context);
        // Both image views share imageLoadListener, so each reported result of 1 counts readyLatch
        // down once.
        titleImageView.setLoadCallback(this.imageLoadListener);
        titleImageView.setImageUrl(this.titleImageUrl);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        titleImageView.setScaleType(scaleType);
        titleImageView.setId(R.id.qy_trueview_welfare_title);
        linearLayout.addView(titleImageView, new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(this.context, 48.0f)));
        TextView textView = new TextView(this.context);
        this.subtitleView = textView;
        // With the defaults this reads "点击屏幕领取福利，10s后过期" until the countdown starts rewriting it.
        textView.setText(this.descriptionText.replace("%dcd", this.durationSeconds + "s后"));
        this.subtitleView.setTextColor(this.descColor);
        this.subtitleView.setGravity(17);
        this.subtitleView.setId(R.id.qy_trueview_welfare_sub_title);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(this.context, 17.0f));
        // Portrait uses 12 dp above and 6 dp below the subtitle; landscape uses only 4 dp above.
        if (landscape == 0) {
            subtitleParams.topMargin = ScreenUtils.dpToPx(this.context, 12.0f);
            subtitleParams.bottomMargin = ScreenUtils.dpToPx(this.context, 6.0f);
        } else {
            subtitleParams.topMargin = ScreenUtils.dpToPx(this.context, 4.0f);
        }
        linearLayout.addView(this.subtitleView, subtitleParams);
        QYNiceImageView giftImageView = new QYNiceImageView(this.context);
        giftImageView.setLoadCallback(this.imageLoadListener);
        giftImageView.setImageUrl(this.giftImageUrl);
        giftImageView.setScaleType(scaleType);
        giftImageView.setId(R.id.qy_trueview_welfare_logo);
        // The gift image is 200 dp tall in landscape and 265 dp in portrait, and its margins
        // follow the subtitle's split.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(this.context, landscape != 0 ? 200.0f : 265.0f));
        if (landscape == 0) {
            logoParams.topMargin = ScreenUtils.dpToPx(this.context, 12.0f);
            logoParams.bottomMargin = ScreenUtils.dpToPx(this.context, 6.0f);
        } else {
            logoParams.topMargin = ScreenUtils.dpToPx(this.context, 4.0f);
        }
        linearLayout.addView(giftImageView, logoParams);
        // The main column is pinned to the parent's sides and top, with its bottom to the close
        // button's top. The close button's top is pinned to the column's bottom and its own bottom
        // to the parent. These mutual links form a vertical chain, whose style is set on the
        // column as the chain's head.
        ConstraintLayout.LayoutParams mainParams = new ConstraintLayout.LayoutParams(-2, -2);
        mainParams.leftToLeft = 0;
        mainParams.rightToRight = 0;
        mainParams.topToTop = 0;
        int closeId = R.id.qy_trueview_welfare_close;
        mainParams.bottomToTop = closeId;
        mainParams.verticalChainStyle = 2;
        // Portrait adds 28 dp above the column and between the column and the close button;
        // landscape has neither margin.
        if (landscape == 0) {
            mainParams.topMargin = ScreenUtils.dpToPx(this.context, 28.0f);
        }
        this.rootLayout.addView(linearLayout, mainParams);
        ImageView imageView = new ImageView(this.context);
        imageView.setImageResource(R.drawable.qy_base_close_36_icon);
        imageView.setScaleType(scaleType);
        imageView.setId(closeId);
        ConstraintLayout.LayoutParams closeParams = new ConstraintLayout.LayoutParams(-1, ScreenUtils.dpToPx(this.context, 34.0f));
        closeParams.leftToLeft = 0;
        closeParams.rightToRight = 0;
        closeParams.topToBottom = mainId;
        closeParams.bottomToBottom = 0;
        if (landscape == 0) {
            closeParams.topMargin = ScreenUtils.dpToPx(this.context, 28.0f);
        }
        this.rootLayout.addView(imageView, closeParams);
        TextView noticeView = new TextView(this.context);
        noticeView.setText("以上为广告创意内容，请以广告详情页或第三方app中为准");
        noticeView.setTextSize(5.0f);
        noticeView.setTextColor(-1);
        ConstraintLayout.LayoutParams noticeParams = new ConstraintLayout.LayoutParams(-2, -2);
        noticeParams.bottomToBottom = 0;
        noticeParams.leftToLeft = 0;
        // The notice is pinned to the bottom-left corner; its margins of 30 are raw pixels, not
        // converted with dpToPx like the other sizes.
        noticeParams.setMargins(30, 0, 0, 30);
        this.rootLayout.addView(noticeView, noticeParams);
    }

    @Override // com.norvabex.sspsdk.reward.GuideOverlay
    public void setListener(GuideOverlay.Listener listener) {
        this.callback = listener;
    }

    @Override // com.norvabex.sspsdk.reward.GuideOverlay
    public void show() {
        // Returns at once; the work runs as AwaitDisplayTask on the IO scheduler rather than on
        // the calling thread.
        ThreadSchedulers.ioScheduler().execute(new AwaitDisplayTask(this));
    }

    /**
     * Creates a non-cancelable dialog. Everything else, including showing it, happens only when
     * the window exists and the context is a live Activity. When the window exists, the cast
     * requires the constructor's context to be an Activity, or this throws ClassCastException.
     */
    public static void showDialog(WelfarePopup popup) {
        // 16973831 is android.R.style.Theme_NoTitleBar_Fullscreen
        popup.dialog = new AlertDialog.Builder(popup.context, 16973831).setCancelable(false).create();
        // If getWindow() returns null, the dialog is created but never shown and no listeners are
        // attached.
        Window window = popup.dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setFlags(512, 512);
            window.setBackgroundDrawableResource(R.color.qy_text_color_black_35alpha);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = -1;
            layoutParams.height = -1;
            // The listeners are registered before show(), so the show callback is in place when
            // the dialog appears.
            popup.dialog.setOnShowListener(new ExtAreaShowListener(popup));
            popup.dialog.setOnDismissListener(new DialogDismissListener(popup));
            popup.dialog.setCanceledOnTouchOutside(false);
            if (DeviceUtils.isActivityAlive((Activity) popup.context)) {
                popup.dialog.show();
                popup.dialog.setContentView(popup.rootLayout);
                popup.rootLayout.findViewById(R.id.qy_trueview_welfare_close).setOnClickListener(new ExtAreaCloseListener(popup));
                View mainView = popup.mainLayout;
                // In the intro the column grows from scale 0 to 1 over 1500 ms while turning 360°
                // in 1000 ms; the set ends when its longest child does, at about 1500 ms.
                ObjectAnimator o1 = ObjectAnimator.ofFloat(mainView, "scaleX", 0.0f, 1.0f);
                ObjectAnimator o2 = ObjectAnimator.ofFloat(mainView, "scaleY", 0.0f, 1.0f);
                ObjectAnimator o3 = ObjectAnimator.ofFloat(mainView, "rotation", 0.0f, 360.0f);
                o1.setDuration(1500);
                o2.setDuration(1500);
                o3.setDuration(1000);
                AnimatorSet introSet = new AnimatorSet();
                introSet.playTogether(o1, o2, o3);
                introSet.start();
                // Adding the listener after start() still catches the end about 1500 ms later,
                // which starts the pulse and the countdown.
                introSet.addListener(new PulseCountdownListener(popup, mainView));
                // The touch listener is attached to the main column, not to the whole screen.
                popup.mainLayout.setOnTouchListener(new RewardGiftTouchListener(popup));
            }
        }
    }

    @Override // com.norvabex.sspsdk.reward.GuideOverlay
    public void hide() {
        // Resumes the countdown that reset() or destroy() paused.
        if (this.countdownTimer != null) {
            this.countdownTimer.resume();
        }
    }

    @Override // com.norvabex.sspsdk.reward.GuideOverlay
    public void reset() {
        if (this.countdownTimer != null) {
            this.countdownTimer.pause();
        }
    }

    @Override // com.norvabex.sspsdk.reward.GuideOverlay
    public void destroy() {
        // Pauses the countdown, then dismisses the dialog if one was created; a dialog that was
        // shown runs the DialogDismissListener set in showDialog.
        if (this.countdownTimer != null) {
            this.countdownTimer.pause();
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * These static accessors let the listener and task classes reach this popup's state;
     * setCountdownTimer returns the timer it stores so the call can be used inline.
     */
    public static CountDownTimer setCountdownTimer(WelfarePopup popup, CountDownTimer timer) {
        popup.countdownTimer = timer;
        return timer;
    }

    public static CountDownLatch getReadyLatch(WelfarePopup popup) {
        return popup.readyLatch;
    }

    public static GuideOverlay.Listener getCallback(WelfarePopup popup) {
        return popup.callback;
    }

    public static CountDownTimer getCountdownTimer(WelfarePopup popup) {
        return popup.countdownTimer;
    }

    public static int getDurationSeconds(WelfarePopup popup) {
        return popup.durationSeconds;
    }

    public static String getDescription(WelfarePopup popup) {
        return popup.descriptionText;
    }

    public static TextView getSubtitleView(WelfarePopup popup) {
        return popup.subtitleView;
    }

    public static AlertDialog getDialog(WelfarePopup popup) {
        return popup.dialog;
    }

    public static ViewGroup getContainer(WelfarePopup popup) {
        return popup.container;
    }
}
