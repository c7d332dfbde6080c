/*
 * Hosts a reward video in a full-screen dialog with no title bar. onShow builds the content
 * layout, adds a RewardVideoView and sends a "show" event, then reports the show either at once or
 * after the unit's impression time. The adUnit's showToMediaCallBack flag is shared state that
 * lets the show broadcast fire only once across onShow, the delayed task and clicks. Reward and
 * close callbacks from the view broadcast events and send closing through the host callback, and
 * onClose and onDestroy release the view.
 */
package com.milavex.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

public class RewardVideoDialog extends BaseAdDialog {

	/**
	 * Created in onShow by addRewardView, so it is null until the dialog is shown; the null checks
	 * in onPause, onDestroy and onClose rely on that.
	 */
	public RewardVideoView rewardView;
	public final MilavexAdUnit adUnit;

	public RewardVideoDialog(Activity context, MilavexAdUnit adUnit, Bundle opts, Bundle configParams, String instanceId, AdScreenHost callback) throws IllegalStateException {
		super(context, instanceId, callback);
		this.adUnit = adUnit;
		// requestWindowFeature must be called before any content is added to the window, so both
		// window settings go ahead of initDialog.
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.initDialog(context, 7, opts, adUnit);
	}

	@Override
	public boolean isBackKeyEnabled() {
		return false;
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroy() {
		if (this.rewardView != null) {
			this.rewardView.release();
		}

	}

	@Override
	public void onPause() {
		if (this.rewardView != null) {
			this.rewardView.onPause();
		}

	}

	@Override
	public void onResume() {
	}

	@Override
	public void onShow() {
		super.onShow();
		// The content layout must exist before addRewardView adds to it, and rewardView must exist
		// before buildReportParams reads its adConfig, hence this order.
		this.setupContentLayout();

		this.addRewardView();
		if (this.getSessionManager() != null) {
			this.getSessionManager().sendEvent(this.adUnit, "show", this.buildReportParams());
		}

		// With an impression time, the show broadcast waits for the delayed task; otherwise it
		// fires now. In both cases reportShow fires at most once.
		if (ImpressionTimeHelper.hasImpressionTime(adUnit)) {
			this.scheduleDelayedShow();
		} else {
			this.reportShow();
		}

	}

	@Override
	public void onClose() {
		// The close broadcast goes out before the view is released and before the base class runs
		// its own close handling.
		this.broadcastEvent("action.reward.video.close");
		if (this.rewardView != null) {
			this.rewardView.release();
		}

		super.onClose();
	}

	/**
	 * Returns the unit's tracker; when the unit has none, builds a DefaultSessionManager attached
	 * to the unit, and this method keeps no reference to it. Returns null only when adUnit is
	 * null.
	 */
	public AdEventTracker getSessionManager() {
		if (adUnit != null) {
			AdEventTracker manager = this.adUnit.getSessionManager();
			if (manager == null) {
				manager = new DefaultSessionManager();
				manager.attachUnit(this.adUnit);
			}

			return manager;
		} else {
			return null;
		}
	}

	/**
	 * After the unit's impression time, a main-thread task sends "delay_s" and reports the show,
	 * but only if rewardView is still non-null and attached and its Activity is alive; otherwise
	 * it only logs.
	 */
	private void scheduleDelayedShow() {
		Logger2.logInfoIfForced("delayShow inter enter");
		AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
			@Override
			public void callback(Exception ex) {
				if (ViewUtils.isViewAvailable(RewardVideoDialog.this.rewardView)) {
					Logger2.logInfoIfForced("delayShow inter alive");
					if (getSessionManager() != null) {
						getSessionManager().sendEvent(adUnit, "delay_s", buildReportParams());
					}
					reportShow();
				} else {
					Logger2.logInfoIfForced("delayShow inter dead");
				}

			}
		}, ImpressionTimeHelper.getImpressionTime(this.adUnit));
	}

	@NonNull
	private HashMap<String, Object> buildReportParams() {
		HashMap<String, Object> params = AdUtils.fillCcParams(this.adUnit, this.rewardView.adConfig.toParamMap());
		params = AdConfigParams.addConfigParams(this.adUnit, params);
		if (this.adUnit.mcr > 0) {
			params.put("mcr", this.adUnit.mcr);
		}

		params = JoyUrlHelper.putJoyParams(this.adUnit, params);
		params = ShowPeriodUtil.addShowPeriod(this.adUnit, params);
		params = ImpressionTimeHelper.addDelayParam(this.adUnit, params);
		return params;
	}

	private void reportShow() {
		// showToMediaCallBack makes the show notification fire at most once, whether it comes from
		// onShow, the delayed task or the view's onAdClicked.
		if (!this.adUnit.showToMediaCallBack) {
			this.adUnit.showToMediaCallBack = true;
			this.broadcastEvent("action.reward.video.show");
		}

	}

	/**
	 * Builds a new view on each call, wires its click, reward and close events back to this
	 * dialog, and makes it fill the content layout (-1 is MATCH_PARENT).
	 */
	private void addRewardView() {
		this.rewardView = new RewardVideoView(activity, adUnit);
		this.rewardView.setRewardListener(new RewardBaseView.RewardListener() {
			@Override
			public void onAdClicked() {
				// A click also counts as the show if the show has not been reported yet, for
				// example during the impression delay.
				RewardVideoDialog.this.reportShow();
			}

			@Override
			public void onRewardEarned() {
				// The reward is granted and broadcast only when the unit's rewardType() is true;
				// with a null unit nothing happens.
				if (RewardVideoDialog.this.adUnit != null && RewardVideoDialog.this.adUnit.rewardType()) {
					RewardVideoDialog.this.rewardView.onRewardGranted();
					this.onReward();
				}

			}

			@Override
			public void onAdSkipped() {
			}

			@Override
			public void onAdClosed() {
				// Closing goes through the host callback instead of being handled inside the view
				// listener.
				RewardVideoDialog.this.getCallback().close();
			}

			public void onReward() {
				RewardVideoDialog.this.broadcastEvent("action.reward.video.get");
				if (getSessionManager() != null) {
					getSessionManager().sendEvent(adUnit, "reward_get_succ");
				}

			}
		});
		this.getContentLayout().addView(this.rewardView, new ViewGroup.LayoutParams(-1, -1));
	}
}
