/*
 * Builds and drives a full-screen rewarded video ad as a ConstraintLayout. It holds a video
 * player, a card, a mute icon, a countdown/close button and an ad badge, placed according to a
 * RewardLayoutType resolved from the scene, the creative orientation and the config style. The
 * player reports back through the PlayCallback methods: progress drives the countdown, reward
 * verification, incentive reporting and timed guide overlays, while completion, a play error or
 * the back key lead to the one-time end-card transition. Clicks from the player, the card and the
 * overlays all end in reportClick, which adds the touch coordinates recorded in
 * dispatchTouchEvent, dispatches click events and notifies the hosting activity. The callback must
 * be a QyTrueViewActivity, since several methods cast it to that type.
 */
package com.norvabex.sspsdk.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.action.ClickActionHandler;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.component.dialog.QYExitDialog;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.constant.RewardLayoutType;
import com.norvabex.sspsdk.player.TextureVideoPlayer;
import com.norvabex.sspsdk.player.VideoOverlayView;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.norvabex.sspsdk.ssp.callback.AdActivityCallback;
import com.norvabex.sspsdk.ssp.callback.PlayCallback;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.ScreenUtils;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("ViewConstructor")
public class TrueViewLayout extends ConstraintLayout implements PlayCallback, View.OnClickListener {
    /**
     * Per-ad config built from adInfo; it decides the overall style, which guide overlay (if any)
     * belongs to a given second, and whether the back key is honoured.
     */
    public final TrueViewConfig stateTracker;
    /**
     * Playback seconds after which the reward is earned; onPlayProgress calls onAdEnded once the
     * whole seconds played reach this value.
     */
    public final int rewardSeconds;
    /**
     * Smaller of the reward time in milliseconds and the ad's skip time, e.g. rewardSeconds 15 and
     * skip time 10000 gives min(15000, 10000) = 10000; passed to both the player and the countdown
     * button.
     */
    public final int minRewardMillis;
    public final Activity activity;
    public final AdInfo adInfo;
    /**
     * Scene value from the builder; scene 2 switches the left margins of the mute icon and the
     * badge to the status bar height.
     */
    public final int scene;
    public final QyAdSlot adSlot;
    public final AdActivityCallback callback;
    public final int playDuration;
    /**
     * When positive, a click at or after this second counts as reaching the reward, and guide
     * overlays created from this second on receive flag 1.
     */
    public final int skipAfterSeconds;
    public TextureVideoPlayer videoPlayer;
    public VideoOverlayView videoController;
    public ImageView voiceImage;
    public AbstractCardView card;
    /**
     * Value of the creative's "background" key, which optString turns into an empty string when
     * the key is absent; handed to the overlay view.
     */
    public String background = "";
    /**
     * Initialised from the builder's interactive flag, so that flag decides whether playback
     * starts muted.
     */
    public boolean muted = false;
    /**
     * Makes destroyCard restart the controller at most once, however often it is called.
     */
    public boolean released = false;
    /**
     * Guards showEndCard so the end-card transition runs once; once it is true the back key closes
     * the ad.
     */
    public AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Set when the player reports state 4; gates the exit dialog and the focus-driven pause and
     * resume.
     */
    public boolean started = false;
    public boolean interactive = false;
    public QYExitDialog exitDialog;
    public boolean exitDialogEnabled = false;
    public CountdownTextView countDownButton;
    public GuideOverlay guideOverlay;
    public TextView adBadge;
    /**
     * Ensures the incentive-task event fires at most once, whether the progress path or the click
     * path reaches it first.
     */
    public boolean incentiveGiven = false;
    /**
     * Set by onAdEnded so reward verification runs once; while true the back key no longer offers
     * the exit dialog.
     */
    public final AtomicBoolean dialogShown = new AtomicBoolean(false);
    /**
     * Set by every reported click; after that, progress only switches guide overlays when
     * skipAfterSeconds is positive.
     */
    public boolean completed = false;
    /**
     * -999 marks that no touch has been recorded yet; each ACTION_DOWN overwrites all four values.
     */
    public float downX = -999, downY = -999, clickX = -999, clickY = -999;
    public int rawX = 0, rawY = 0;
    /**
     * Set on touch down and cleared by reportClick, so recorded coordinates are attached to only
     * the first click after a touch.
     */
    public boolean touched = false;
    public int currentSecond;
    /**
     * Second at which the last guide overlay was created; another one is only considered at least
     * two seconds later.
     */
    public int lastStage = 0;
    public final RewardLayoutType style;
    /**
     * Read from the creative's "interactiveStyle" key, defaulting to 1: 0 makes a tap on the video
     * report a click, 2 makes the card drop clicks outside its button area, and other values make
     * a video tap toggle playback.
     */
    public int interactiveStyle = 1;

    /**
     * Every adInfo-derived field is assigned before initViews, because initViews passes
     * playDuration, minRewardMillis, skipAfterSeconds and rewardSeconds to the player and
     * countdown. style must be set before initCard and layoutAdViews, which both branch on it. The
     * builder's activity, adInfo and adSlot are dereferenced here or in initViews, so they must be
     * set.
     */
    public TrueViewLayout(Builder builder) {
        super(Builder.getActivity(builder));
        setId(R.id.qy_trueview_view);
        this.activity = Builder.getActivity(builder);
        adInfo = Builder.getAdInfo(builder);
        muted = Builder.isInteractive(builder);
        adSlot = Builder.getAdSlot(builder);
        callback = Builder.getCallback(builder);
        background = adInfo.getCreativeObject().optString("background");
        playDuration = adInfo.getDuration();
        rewardSeconds = adInfo.getMinRewardDuration();
        skipAfterSeconds = adInfo.getEffectiveRewardTiming();
        minRewardMillis = Math.min(rewardSeconds * 1000, adInfo.getSkipTime());
        stateTracker = new TrueViewConfig(Builder.getAdInfo(builder));
        // Resolved from the builder's scene directly, because the scene field is only assigned on
        // the next line.
        style = RewardLayoutType.resolve(Builder.getScene(builder), adInfo.getCreativeOrientation(), stateTracker.getOverallStyle());
        scene = Builder.getScene(builder);
        interactiveStyle = adInfo.getCreativeObject().optInt("interactiveStyle", 1);
        // initViews creates the player, icons and dialog, initCard creates the card, and
        // layoutAdViews then adds them all, so this order is required.
        initViews();
        initCard();
        layoutAdViews(style);
        // Taking focus lets onKeyDown receive the back and volume keys while the ad is showing.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        requestFocusFromTouch();
    }

    /**
     * Chooses the guide overlay for the given playback second, or for -1 when called from the end
     * card. It acts only for -1 or when at least two seconds have passed since lastStage: with
     * lastStage 0, second 1 is skipped and second 2 consults the config. Config values 1, 2 and 6
     * create a click guide, a shake view or a welfare popup; value 5 only asks the card to
     * animate. lastStage advances only when an overlay is created, so a value of 5 can reach the
     * card on later seconds as well.
     */
    private void switchMediaPlayer(int second) {
        if (second == -1 || second - lastStage >= 2) {
            int source = stateTracker.getFullScreenAnimationValue(second);
            if (source == 1 || source == 2 || source == 6) {
                lastStage = second;
                // For example, with skipAfterSeconds 10, second 12 gives flag 1, second 8 gives 0,
                // and the end-card call gives -1.
                int flag = second == -1 ? -1 : (skipAfterSeconds > 0 && second >= skipAfterSeconds) ? 1 : 0;
                // The previous overlay is destroyed first so that only one overlay is live at a
                // time.
                if (guideOverlay != null) {
                    guideOverlay.destroy();
                }
                if (source == 2) {
                    guideOverlay = new ShakeAdView(this, adInfo, flag, adSlot.getSlotParam());
                } else if (source == 1) {
                    guideOverlay = new ClickGuideOverlay(this, adInfo, flag, adSlot.getSlotParam());
                } else {
                    guideOverlay = new WelfarePopup(activity, this, adInfo);
                }
                // Close-area clicks dispatch only an extra-area close event tagged with the reward
                // gift area and skip reportClick, so they produce no click event and no activity
                // callback.
                guideOverlay.setListener(new GuideOverlay.Listener() {
                    @Override
                    public void onClick(ClickBean clickBean) {
                        if (ClickArea.EXT_AREA_CLOSE.equals(clickBean.getClickType())) {
                            HashMap<ReportKey, Object> extras = new HashMap<>(1);
                            extras.put(ReportKey.KEY_EXTRA_AREA, ClickArea.REWARD_GIFT);
                            AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_EXT_ARE_CLOSE, extras);
                        } else {
                            reportClick(clickBean);
                        }
                    }
                });
                guideOverlay.show();
                // Re-raised so the countdown and mute icon stay above the overlay that was just
                // added.
                countDownButton.bringToFront();
                voiceImage.bringToFront();
            } else if (source == 5) {
                if (card != null) {
                    card.playStateAnimation(source);
                }
            }
        }
    }

    /**
     * The two auto-open styles get a RewardCardView and every other style gets a TrueViewCard. The
     * card's id must be set before layoutAdViews, whose player constraints refer to the card by
     * id. The card receives the current interactive flag and a listener that routes its clicks
     * back through reportClick.
     */
    private void initCard() {
        if (style == RewardLayoutType.QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN
                || style == RewardLayoutType.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN) {
            card = new RewardCardView(activity, adInfo, stateTracker);
        } else {
            card = new TrueViewCard(activity, adInfo, stateTracker);
        }
        card.setId(R.id.qy_card_view);
        card.onPageVisible(interactive);
        card.setActionListener(new ClickEventListener(this));
    }

    /**
     * Static accessors hand the layout's callback, card, dialog flag, exit dialog and interaction
     * style to code that only holds a layout reference.
     */
    public static AdActivityCallback getCallback(TrueViewLayout layout) {
        return layout.callback;
    }

    public static AbstractCardView getCardView(TrueViewLayout layout) {
        return layout.card;
    }

    public static AtomicBoolean getDialogShown(TrueViewLayout layout) {
        return layout.dialogShown;
    }

    public static QYExitDialog getExitDialog(TrueViewLayout layout) {
        return layout.exitDialog;
    }

    public static int getInteractiveStyle(TrueViewLayout layout) {
        return layout.interactiveStyle;
    }

    /**
     * Because showEndCard is guarded by finished, repeat calls do not redo the transition; they
     * only notify onContentShown again.
     */
    public static void triggerEndCard(TrueViewLayout layout) {
        layout.showEndCard();
    }

    /**
     * The card's click listener; it leads back to this layout.
     */
    public static class ClickEventListener implements AbstractCardView.CardActionListener {
        public final TrueViewLayout layout;

        ClickEventListener(TrueViewLayout layout) {
            this.layout = layout;
        }

        /**
         * With interactiveStyle 2, only clicks in the card's button area are reported; all other
         * card clicks are dropped.
         */
        @Override
        public void onClick(ClickBean clickBean) {
            if (layout.interactiveStyle == 2 && !clickBean.getClickType().isButtonArea()) {
                return;
            }
            layout.reportClick(clickBean);
        }
    }

    /**
     * Called on every progress tick past the reward time, from reportClick after the skip point,
     * and when playback completes; the compare-and-set makes reward verification and the
     * countdown's end state happen exactly once.
     */
    private void onAdEnded() {
        if (dialogShown.compareAndSet(false, true)) {
            ((QyTrueViewActivity) callback).onRewardVerify();
            countDownButton.showEndState();
        }
    }

    /**
     * The first call clears card animations and the overlay, then rearranges the card for the end
     * state by style ordinal. After that it releases the player, shows the countdown, hides the
     * mute icon and offers the end-stage overlay. Every call, including repeats, ends by notifying
     * onContentShown.
     */
    private void showEndCard() {
        if (finished.compareAndSet(false, true)) {
            card.clearAnimations();
            if (guideOverlay != null) {
                guideOverlay.destroy();
            }
            card.setBackgroundColor(Color.WHITE);
            // Only the ordinal 1 branch uses this constraint set.
            ConstraintSet constraint = new ConstraintSet();
            ConstraintLayout.LayoutParams landscapeCardParams, portraitCardParams;
            // cases are RewardLayoutType ordinals
            switch (style.ordinal()) {
                // A full-width card at a 375:457 ratio is placed just below the layout and slid up
                // by half of (screen height + width / 0.82). For example, with screen height 2000
                // and width 1000 that is (2000 + 1219.5) / 2 ≈ 1609.8 pixels over 500 ms.
                case 0:
                case 5:
                    portraitCardParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                    portraitCardParams.topToBottom = R.id.qy_trueview_view;
                    portraitCardParams.leftToLeft = R.id.qy_trueview_view;
                    portraitCardParams.rightToRight = R.id.qy_trueview_view;
                    portraitCardParams.dimensionRatio = "H,375:457";
                    card.setLayoutParams(portraitCardParams);
                    ScreenUtils.setRoundCorner(card, ScreenUtils.dp2px(activity, 0));
                    // An alpha of 240 out of 255 leaves the card background slightly translucent.
                    card.getBackground().setAlpha(240);
                    card.onStateChanged(8, style);
                    card.setTranslationY(0f);
                    ViewAnimationHelper.animateProperty(card, "translationY", 0f, -(ScreenUtils.getRealScreenHeight(getContext()) + getWidth() / 0.82f) / 2, 500);
                    break;
                // A fixed 307 by 375 dp card starts just right of the layout and slides left by
                // its own 307 dp width, ending flush with the right edge.
                case 2:
                case 3:
                    landscapeCardParams = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(activity, 307), ScreenUtils.dp2px(activity, 375));
                    landscapeCardParams.leftToRight = R.id.qy_trueview_view;
                    landscapeCardParams.topToTop = R.id.qy_trueview_view;
                    landscapeCardParams.bottomToBottom = R.id.qy_trueview_view;
                    card.getBackground().setAlpha(240);
                    card.setLayoutParams(landscapeCardParams);
                    card.onStateChanged(8, style);
                    card.setTranslationY(0f);
                    ViewAnimationHelper.animateProperty(card, "translationX", 0f, -ScreenUtils.dp2px(activity, 307), 500);
                    break;
                // The card fills the space below the player and starts invisible. The player is
                // pinned to the top at full screen width with a 16:9 height, e.g. width 1080 gives
                // 1080 * 9 / 16 = 607. The transition animates only the player, and its listener
                // receives this layout.
                case 1:
                    landscapeCardParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                    landscapeCardParams.topToBottom = R.id.qy_trueview_player;
                    landscapeCardParams.bottomToBottom = R.id.qy_trueview_view;
                    card.setLayoutParams(landscapeCardParams);
                    card.onStateChanged(8, style);
                    // Cloning first keeps every other child's constraints; only the player's are
                    // cleared and rebuilt.
                    constraint.clone(TrueViewLayout.this);
                    constraint.clear(R.id.qy_trueview_player);
                    constraint.constrainWidth(R.id.qy_trueview_player, ScreenUtils.getScreenWidth(activity));
                    constraint.constrainHeight(R.id.qy_trueview_player, ScreenUtils.getScreenWidth(activity) * 9 / 16);
                    constraint.connect(R.id.qy_trueview_player, ConstraintSet.TOP, getId(), ConstraintSet.TOP);
                    constraint.connect(R.id.qy_trueview_player, ConstraintSet.LEFT, getId(), ConstraintSet.LEFT);
                    constraint.connect(R.id.qy_trueview_player, ConstraintSet.RIGHT, getId(), ConstraintSet.RIGHT);
                    constraint.setDimensionRatio(R.id.qy_trueview_player, "H,16:9");
                    constraint.applyTo(TrueViewLayout.this);
                    card.setAlpha(0f);
                    TransitionSet set = new AutoTransition();
                    set.setDuration(500);
                    set.addTarget(R.id.qy_trueview_player);
                    set.addListener(new FadeInTransitionListener(TrueViewLayout.this));
                    TransitionManager.beginDelayedTransition(TrueViewLayout.this, set);
                    break;
                // In these styles the card already sits beside or below the player, so only its
                // state changes.
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    card.onStateChanged(8, style);
                    break;
                default:
                    break;
            }
            // The player is released only after the card is rearranged. The mute icon is hidden
            // because nothing plays from here on, and -1 bypasses the two-second gap in
            // switchMediaPlayer.
            videoPlayer.release();
            countDownButton.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.GONE);
            switchMediaPlayer(-1);
            countDownButton.bringToFront();
        }
        ((QyTrueViewActivity) callback).onContentShown();
    }

    /**
     * millis is playback time; integer division truncates, so 14999 gives second 14, and a
     * 15-second reward is only reached at 15000.
     */
    @Override
    public void onPlayProgress(int millis) {
        countDownButton.updateCountdown(millis);
        currentSecond = millis / 1000;
        if (currentSecond >= rewardSeconds) {
            onAdEnded();
        }
        // With server verification on, the incentive task fires verifyAdvanceTime early and only
        // once: with rewardSeconds 15 and an advance of 2000, it fires at the first tick of 13000
        // or more.
        if (adInfo.getVerifyByServer() == 1 && !incentiveGiven && millis >= rewardSeconds * 1000 - adInfo.getVerifyAdvanceTime()) {
            incentiveGiven = true;
            AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_INCENTIVETASK, null);
            ((QyTrueViewActivity) callback).onIncentiveTask();
        }
        AdEventDispatcher.getInstance().trackPlayProgress(adInfo, millis);
        // After any click, overlays keep switching only when skipAfterSeconds is positive.
        if (!completed || skipAfterSeconds > 0) {
            switchMediaPlayer(currentSecond);
        }
    }

    /**
     * The first switch positions the player for the style argument and the second positions the
     * card for the style field; the constructor passes the same value to both. The mute icon,
     * countdown and badge are then added in that order, so each is drawn above the ones added
     * earlier.
     */
    public final void layoutAdViews(RewardLayoutType style) {
        ConstraintLayout.LayoutParams landscapeCardParams, layoutParams;
        setBackgroundColor(Color.BLACK);
        // cases are RewardLayoutType ordinals
        switch (style.ordinal()) {
            // The full-width 16:9 player is centred in the layout.
            case 1:
                layoutParams = new LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                layoutParams.dimensionRatio = "H,16:9";
                layoutParams.topToTop = layoutParams.bottomToBottom = R.id.qy_trueview_view;
                layoutParams.leftToLeft = layoutParams.rightToRight = R.id.qy_trueview_view;
                videoPlayer.setLayoutParams(layoutParams);
                break;
            // The 16:9 player is pinned to the top, with its bottom tied to the card's top.
            case 4:
                layoutParams = new LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.rightToRight = R.id.qy_trueview_view;
                layoutParams.topToTop = R.id.qy_trueview_view;
                layoutParams.bottomToTop = R.id.qy_card_view;
                layoutParams.dimensionRatio = "H,16:9";
                videoPlayer.setLayoutParams(layoutParams);
                break;
            // The player fills the full height to the left of the card.
            case 6:
                layoutParams = new LayoutParams(0, 0);
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.rightToLeft = R.id.qy_card_view;
                layoutParams.topToTop = layoutParams.bottomToBottom = R.id.qy_trueview_view;
                videoPlayer.setLayoutParams(layoutParams);
                break;
            // The player takes the full height with a width of 9/16 of that height, left of the
            // card.
            case 7:
                layoutParams = new LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
                layoutParams.dimensionRatio = "W,9:16";
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.rightToLeft = R.id.qy_card_view;
                layoutParams.topToTop = layoutParams.bottomToBottom = R.id.qy_trueview_view;
                videoPlayer.setLayoutParams(layoutParams);
                break;
            // The player fills the space above the card.
            case 5:
            case 8:
            case 9:
                layoutParams = new LayoutParams(0, 0);
                layoutParams.leftToLeft = layoutParams.rightToRight = R.id.qy_trueview_view;
                layoutParams.topToTop = R.id.qy_trueview_view;
                layoutParams.bottomToTop = R.id.qy_card_view;
                videoPlayer.setLayoutParams(layoutParams);
                break;
            // The player matches the parent from the top-left; addView below applies these params
            // in every branch.
            default:
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.topToTop = layoutParams.leftToLeft = R.id.qy_trueview_view;
                break;
        }
        addView(videoPlayer, layoutParams);
        switch (this.style.ordinal()) {
            // The card becomes a black backdrop that fills the whole layout.
            case 1:
                card.setBackgroundColor(Color.BLACK);
                landscapeCardParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                break;
            // Card height is the screen height minus the status bar minus a 16:9 player: with
            // 2400, 80 and width 1080, that is 2400 - 80 - 607 = 1713.
            case 8:
                landscapeCardParams = new ConstraintLayout.LayoutParams(0, ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight(activity) - ScreenUtils.getScreenWidth(activity) * 9 / 16);
                landscapeCardParams.leftToLeft = landscapeCardParams.rightToRight = R.id.qy_trueview_view;
                landscapeCardParams.bottomToBottom = R.id.qy_trueview_view;
                landscapeCardParams.topToBottom = R.id.qy_trueview_player;
                break;
            // The card takes 40% of the screen height below the player, e.g. 2400 gives 960.
            case 9:
                landscapeCardParams = new ConstraintLayout.LayoutParams(0, ScreenUtils.getScreenHeight(activity) * 4 / 10);
                landscapeCardParams.leftToLeft = landscapeCardParams.rightToRight = R.id.qy_trueview_view;
                landscapeCardParams.topToBottom = R.id.qy_trueview_player;
                landscapeCardParams.bottomToBottom = R.id.qy_trueview_view;
                break;
            case 4:
            case 5:
                landscapeCardParams = new ConstraintLayout.LayoutParams(0, 0);
                landscapeCardParams.leftToLeft = landscapeCardParams.rightToRight = R.id.qy_trueview_view;
                landscapeCardParams.topToBottom = R.id.qy_trueview_player;
                landscapeCardParams.bottomToBottom = R.id.qy_trueview_view;
                break;
            // The card fills the space right of the player.
            case 6:
            case 7:
                landscapeCardParams = new LayoutParams(0, 0);
                landscapeCardParams.leftToRight = R.id.qy_trueview_player;
                landscapeCardParams.rightToRight = R.id.qy_trueview_view;
                landscapeCardParams.topToTop = R.id.qy_trueview_view;
                landscapeCardParams.bottomToBottom = R.id.qy_trueview_view;
                break;
            // A 77 dp strip starts just below the layout and slides up 77 dp over 500 ms.
            case 2:
            case 3:
                landscapeCardParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 77));
                landscapeCardParams.topToBottom = R.id.qy_trueview_view;
                card.getBackground().setAlpha(240);
                ViewAnimationHelper.animateProperty(card, "translationY", 0f, -ScreenUtils.dp2px(activity, 77), 500);
                break;
            // The rounded card wraps its content with 16 dp side margins and a 26 dp bottom
            // margin, starting one screen width off to the left and sliding in over 700 ms.
            default:
                landscapeCardParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                landscapeCardParams.leftToLeft = landscapeCardParams.rightToRight = R.id.qy_trueview_view;
                landscapeCardParams.bottomToBottom = R.id.qy_trueview_view;
                landscapeCardParams.leftMargin = ScreenUtils.dp2px(activity, 16);
                landscapeCardParams.rightMargin = ScreenUtils.dp2px(activity, 16);
                landscapeCardParams.bottomMargin = ScreenUtils.dp2px(activity, 26);
                ScreenUtils.setRoundCorner(card, ScreenUtils.dp2px(activity, 8));
                card.setTranslationX(-ScreenUtils.getScreenWidth(activity));
                ViewAnimationHelper.animateProperty(card, "translationX", -ScreenUtils.getScreenWidth(activity), 0, 700);
                break;
        }
        // The card gets state 4 before it is attached; the end card later sends state 8.
        card.onStateChanged(4, this.style);
        addView(card, landscapeCardParams);
        // For this style the player is raised above the card so the card does not cover it.
        if (style == RewardLayoutType.QY_REWARD_LANDSCAPE_IN_PORTRAIT) {
            videoPlayer.bringToFront();
        }
        // The 30 dp mute icon sits top-left 12 dp down; in scene 2 its left margin is the status
        // bar height instead of 12 dp.
        LayoutParams voiceLayoutParams = new LayoutParams(ScreenUtils.dp2px(activity, 30), ScreenUtils.dp2px(activity, 30));
        voiceLayoutParams.topToTop = R.id.qy_trueview_view;
        voiceLayoutParams.leftToLeft = R.id.qy_trueview_view;
        if (scene == 2) {
            voiceLayoutParams.leftMargin = ScreenUtils.getStatusBarHeight(activity);
        } else {
            voiceLayoutParams.leftMargin = ScreenUtils.dp2px(activity, 12);
        }
        voiceLayoutParams.topMargin = ScreenUtils.dp2px(activity, 12);
        addView(voiceImage, voiceLayoutParams);

        // The countdown button sits top-right with 12 dp margins.
        LayoutParams countDownButtonParams = new LayoutParams(ConstraintSet.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countDownButtonParams.topToTop = R.id.qy_trueview_view;
        countDownButtonParams.rightToRight = R.id.qy_trueview_view;
        countDownButtonParams.rightMargin = ScreenUtils.dp2px(activity, 12);
        countDownButtonParams.topMargin = ScreenUtils.dp2px(activity, 12);
        countDownButton.setPadding(ScreenUtils.dp2px(activity, 12), ScreenUtils.dp2px(activity, 4), ScreenUtils.dp2px(activity, 12), ScreenUtils.dp2px(activity, 8));
        addView(countDownButton, countDownButtonParams);

        // The ad badge sits bottom-left, using the same scene-2 margin rule as the mute icon.
        LayoutParams adBadgeParams = new LayoutParams(ConstraintSet.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adBadgeParams.leftToLeft = R.id.qy_trueview_view;
        adBadgeParams.bottomToBottom = R.id.qy_trueview_view;
        if (scene == 2) {
            adBadgeParams.leftMargin = ScreenUtils.getStatusBarHeight(activity);
        } else {
            adBadgeParams.leftMargin = ScreenUtils.dp2px(activity, 12);
        }
        adBadgeParams.bottomMargin = ScreenUtils.dp2px(activity, 8);
        addView(adBadge, adBadgeParams);
    }

    /**
     * Click event reporter.
     */
    public void reportClick(@NonNull ClickBean clickBean) {
        // The download button's display state and click tag are copied when the card has a button;
        // otherwise they are 0 and null.
        if (card != null) {
            clickBean.setDisplayState(card.downloadButton != null ? card.downloadButton.getDisplayState() : 0);
            clickBean.setClickTag(card.downloadButton != null ? card.downloadButton.getClickTag() : null);
        }
        // Any click marks the ad as completed and tears down the current guide overlay.
        completed = true;
        if (guideOverlay != null) {
            guideOverlay.destroy();
        }
        // Past the skip point, a click counts as earning the reward. With skipAfterSeconds 5, a
        // click at second 6 sends the pending incentive and verifies the reward, while a click at
        // second 4 does not.
        if (skipAfterSeconds > 0 && currentSecond >= skipAfterSeconds) {
            if (adInfo.getVerifyByServer() == 1 && !incentiveGiven) {
                incentiveGiven = true;
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_INCENTIVETASK, null);
                ((QyTrueViewActivity) callback).onIncentiveTask();
            }
            onAdEnded();
        }
        // Recorded down coordinates are attached once, then cleared, so a later programmatic click
        // carries no stale touch data.
        if (touched) {
            touched = false;
            clickBean.setTouchPoints(downX, downY, clickX, clickY);
            clickBean.setClickPosition(rawX, rawY);
        }
        // The same click parameters are built separately for the click event and the true-view
        // event.
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_CLICK, SdkUtils.buildClickParams(clickBean, this));
        AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_TRUEVIEW, SdkUtils.buildClickParams(clickBean, this));
        // An action of -1 stops here, with no deeplink event and no activity notification; 4
        // additionally dispatches a deeplink event.
        final int action = ClickActionHandler.handleButtonClick(activity, adInfo, clickBean);
        if (action == -1) {
            return;
        } else if (action == 4) {
            AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_DEEPLINK, null);
        }
        ((QyTrueViewActivity) callback).onAdClick(clickBean);
    }

    /**
     * Stores the flag and forwards it to the card when one exists.
     */
    public void setInteractive(boolean visibility) {
        interactive = visibility;
        if (card != null) {
            card.onPageVisible(interactive);
        }
    }

    /**
     * Keeps the flag for later and pushes it to the exit dialog created in initViews.
     */
    public void setExitDialogEnabled(boolean exitDialogEnabled) {
        this.exitDialogEnabled = exitDialogEnabled;
        if (exitDialog != null) {
            exitDialog.setExitEnabled(exitDialogEnabled);
        }
    }

    /**
     * Initializes the child views.
     */
    public void initViews() {
        // The player reports back through this layout's PlayCallback methods. Both the player and
        // the mute icon use this layout as click listener, and onClick tells them apart by id.
        videoController = new VideoOverlayView(activity, background);
        videoPlayer = new TextureVideoPlayer(activity, null);
        videoPlayer.setPlayCallback(this);
        videoPlayer.setController(videoController);
        videoPlayer.setAdInfo(adInfo, playDuration, minRewardMillis);
        videoPlayer.setId(R.id.qy_trueview_player);
        videoPlayer.setOnClickListener(this);
        voiceImage = new ImageView(activity);
        voiceImage.setId(R.id.qy_video_voice_img);
        // The starting icon reflects the initial muted flag from the builder.
        voiceImage.setImageResource(muted ? R.drawable.qy_ic_player_mute : R.drawable.qy_ic_player_unmute);
        voiceImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        voiceImage.setOnClickListener(this);
        voiceImage.setForeground(ContextCompat.getDrawable(activity, R.drawable.qy_fg_2dp_stroke_round_white));
        // Hidden until the player reports that it has started.
        voiceImage.setVisibility(View.GONE);
        countDownButton = new CountdownTextView(activity, null, 0);
        countDownButton.setId(R.id.qy_count_down_btn);
        countDownButton.configure(adInfo.getClickCountDownTitleValue(), adSlot.getRewardTips(), adInfo.getRewardedCountDownTitle(),
                adInfo.getRewardedCloseTitle(), minRewardMillis, skipAfterSeconds, rewardSeconds);
        countDownButton.setCloseListener(new TrueViewEventAdapter(this));
        adBadge = new TextView(activity);
        adBadge.setId(R.id.qy_ad_badge);
        adBadge.setTextColor(Color.WHITE);
        adBadge.setTextSize(ScreenUtils.dp2px(activity, 3));
        adBadge.setBackgroundResource(R.drawable.qy_bg_1dp_corner_grey_bg);
        adBadge.setPadding(4, 2, 4, 2);
        // The badge text carries the DSP name as a prefix when adInfo provides one.
        adBadge.setText(adInfo.getDspName() != null ? adInfo.getDspName() + "广告" : "广告");
        // 调整广告角标响应点击区域至不可用
        adBadge.setClickable(false);
        // The exit dialog is created up front with the current enabled flag and title, so
        // onKeyDown can show it at once.
        exitDialog = new QYExitDialog(activity);
        exitDialog.setAdInfo(adInfo);
        exitDialog.setExitEnabled(exitDialogEnabled);
        exitDialog.setExitTitle(adInfo.getExitDialogTitle());
        exitDialog.setExitListener(new ExitDialogClickHandler(this));
    }

    /**
     * Only the guide overlay is reset here; the player itself is not touched.
     */
    public void pauseMedia() {
        if (guideOverlay != null) {
            guideOverlay.reset();
        }
    }

    /**
     * Keeps the controller's volume, the icon and the muted flag in step; unmute mirrors this.
     */
    public void mute() {
        videoController.mute();
        voiceImage.setImageResource(R.drawable.qy_ic_player_mute);
        muted = true;
    }

    public void resumeMedia() {
        if (guideOverlay != null) {
            guideOverlay.hide();
        }
    }

    public void unmute() {
        videoController.restoreVolume();
        voiceImage.setImageResource(R.drawable.qy_ic_player_unmute);
        muted = false;
    }

    /**
     * Dismisses the dialog, restarts the controller once, and destroys the overlay and card. An
     * exception from any step is logged and skips the remaining steps instead of propagating.
     */
    public void destroyCard() {
        try {
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            if (!released) {
                if (videoController != null) {
                    videoController.restart();
                }
                released = true;
            }
            if (guideOverlay != null) {
                guideOverlay.destroy();
            }
            if (card != null) {
                card.reset();
            }
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "card destroy error", e);
        }
    }

    /**
     * Records coordinates on every touch down before children see the event, so reportClick can
     * attach them. Down and click points are the same because only the down is recorded; the event
     * is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
            downX = ev.getX();
            downY = ev.getY();
            clickX = ev.getX();
            clickY = ev.getY();
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A player tap reports a player-area click with the view's coordinates when interactiveStyle
     * is 0, and toggles playback otherwise; a tap on the mute icon toggles mute.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.qy_trueview_player) {
            // 点击视频
            if (interactiveStyle == 0) {
                reportClick(new ClickBean.ClickBeanBuilder().withView(view).withClickType(ClickArea.CLICK_AREA_PLAYER).withClickValue(SdkUtils.getViewCoordinate(view)).build());
            } else {
                videoController.togglePlayback();
            }
        } else if (view.getId() == R.id.qy_video_voice_img) {
            if (muted) {
                unmute();
            } else {
                mute();
            }
        }
    }

    /**
     * For back, the card gets the first chance. If it declines and the config allows back: a
     * finished ad closes, a started ad without a verified reward shows the exit dialog, and in
     * every other case the end card is shown. Back is always consumed, even when the config
     * forbids it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                boolean handled = card != null && card.onBackPressed();
                if (!handled && stateTracker.isCanBack()) {
                    if (finished.get()) {
                        ((QyTrueViewActivity) callback).closeAd();
                    } else if (started && !dialogShown.get()) {
                        exitDialog.show();
                    } else {
                        showEndCard();
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                // The current volume is read before the system applies the key, so one step down
                // is predicted: volume 1 becomes 0 and mutes, while volume 3 becomes 2 and
                // unmutes.
                int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC) - 1;
                if (volume > 0) {
                    unmute();
                } else {
                    mute();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                unmute();
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                if (muted) {
                    unmute();
                } else {
                    mute();
                }
                break;
            default:
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Other keys, volume keys included, reach the default handling, so the system volume still
        // changes.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On error, the end card is shown before the activity is told. On ready, the stored mute state
     * is applied before resuming. On start, the controls appear and playback pauses at once if the
     * window lacks focus. On completion, onAdEnded runs before the end card so the reward is
     * verified first, then complete and stop events are sent.
     */
    @Override
    public void onPlayerState(int state) {
        // -1: error, 3: ready, 4: started, 8: completed
        switch (state) {
            case -1:
                showEndCard();
                ((QyTrueViewActivity) callback).onAdError(4, "play error");
                break;
            case 3:
                if (muted) {
                    mute();
                } else {
                    unmute();
                }
                if (videoPlayer != null) {
                    videoPlayer.resume();
                }
                break;
            case 4:
                started = true;
                ((QyTrueViewActivity) callback).onContentShown();
                voiceImage.setVisibility(View.VISIBLE);
                countDownButton.setVisibility(View.VISIBLE);
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_START, null);
                if (!hasWindowFocus()) {
                    videoController.pauseVideo();
                }
                break;
            case 8:
                onAdEnded();
                showEndCard();
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_COMPLETE, null);
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_STOP, null);
                ((QyTrueViewActivity) callback).onVideoComplete();
                break;
            default:
        }
    }

    /**
     * Focus only pauses or resumes playback after it has started, so early focus changes do not
     * start the video.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (started && hasWindowFocus) {
            videoController.resume();
        } else if (started) {
            videoController.pauseVideo();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Collects the constructor's inputs; build passes the builder itself to the constructor.
     * Activity, adInfo and adSlot must be set, and interactive becomes the initial muted state.
     */
    public static final class Builder {
        public Activity activity;
        public AdInfo adInfo;
        public boolean interactive;
        public QyAdSlot adSlot;
        public AdActivityCallback callback;
        public int scene;

        public Builder() {
            // Empty constructor.
        }

        /**
         * Static getters read by the layout's constructor.
         */
        public static AdInfo getAdInfo(Builder builder) {
            return builder.adInfo;
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        public static boolean isInteractive(Builder builder) {
            return builder.interactive;
        }

        public static QyAdSlot getAdSlot(Builder builder) {
            return builder.adSlot;
        }

        public static AdActivityCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static int getScene(Builder builder) {
            return builder.scene;
        }

        public Builder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAdSlot(QyAdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setCallback(AdActivityCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public Builder setInteractive(boolean interactive) {
            this.interactive = interactive;
            return this;
        }

        public TrueViewLayout build() {
            return new TrueViewLayout(this);
        }
    }
}
