package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.action.ClickActionHandler;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.event.dispatch.RiskController;
import com.norvabex.sspsdk.reward.TrueViewRewardVideoAdImpl;
import com.norvabex.sspsdk.reward.TrueViewLayout;
import com.norvabex.sspsdk.ssp.callback.AdActivityCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen host of a reward video (the ad TrueViewRewardVideoAdImpl is showing). It plays the ad in a
 * TrueViewLayout and turns the layout's calls into the app's reward listener callbacks: shown
 * once, clicks, reward once, complete, errors and closed once.
 */
public class QyTrueViewActivity extends Activity implements AdActivityCallback {
    private static IQyRewardVideoAd.IAdInteractionListener pendingListener;

    private IQyRewardVideoAd.IAdInteractionListener listener;
    private TrueViewLayout layout;
    private AdInfo adInfo;
    private boolean shown;
    private boolean rewarded;
    private boolean closed;

    /** Handed over before the activity starts. */
    public static void setListener(IQyRewardVideoAd.IAdInteractionListener listener) {
        pendingListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        pendingListener = null;
        adInfo = TrueViewRewardVideoAdImpl.getCurrentAd();
        QyAdSlot slot = TrueViewRewardVideoAdImpl.getCurrentSlot();
        if (adInfo == null || slot == null) {
            onAdError(3, "ad is empty when showing");
            finish();
            return;
        }
        int orientation = getIntent().getIntExtra("orientation", 1);
        setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        layout = TrueViewLayout.newBuilder().setActivity(this).setAdInfo(adInfo).setAdSlot(slot)
                .setCallback(this).setScene(orientation == 1 ? 1 : 2).setInteractive(true).build();
        setContentView(layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (layout != null && layout.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (layout != null) {
            layout.pauseMedia();
        }
    }

    @Override
    protected void onDestroy() {
        if (layout != null) {
            layout.destroyCard();
        }
        notifyClosed();
        super.onDestroy();
    }

    /** The video started: the impression is counted once. */
    public void onContentShown() {
        if (!shown) {
            shown = true;
            AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_IMPRESSION, null);
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    public void onAdClick(ClickBean clickBean) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /** The server was told of the finished task; the reward itself follows in onRewardVerify. */
    public void onIncentiveTask() {
    }

    /** The reward is given once, with its amount, message and risk level. */
    public void onRewardVerify() {
        if (rewarded) {
            return;
        }
        rewarded = true;
        Map<String, Object> result = new HashMap<>(4);
        result.put("impressionId", adInfo.getImpressionId());
        if (adInfo.getRewardAmount() > 0) {
            result.put("rewardAmount", "" + adInfo.getRewardAmount());
        }
        if (adInfo.getRewardMsg() != null && !adInfo.getRewardMsg().isEmpty()) {
            result.put("rewardMsg", adInfo.getRewardMsg());
        }
        result.put("risk", RiskController.getInstance().getRiskLevel());
        if (listener != null) {
            listener.onRewardVerify(result);
        }
    }

    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public void onAdError(int code, String message) {
        if (listener != null) {
            listener.onVideoError(code, message);
        }
    }

    public void resumePlayback() {
        if (layout != null) {
            layout.resumeMedia();
        }
    }

    /** Card action 2 is "load more": the ad's detail page. */
    public void handleCardAction(int action) {
        if (action == 2) {
            ClickActionHandler.openDetailPage(this, adInfo.getCreativeObject().optString("detailPage"), adInfo);
        }
    }

    /** Leaving from the exit dialog (reason 1) closes the ad without a reward. */
    public void exitAd(int reason) {
        closeAd();
    }

    public void finishAd() {
        closeAd();
    }

    public void closeAd() {
        notifyClosed();
        finish();
    }

    private void notifyClosed() {
        if (!closed && adInfo != null) {
            closed = true;
            AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_CLOSE, null);
            if (listener != null) {
                listener.onAdClose();
            }
        }
    }
}
