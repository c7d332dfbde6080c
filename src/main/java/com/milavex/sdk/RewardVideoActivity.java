/*
 * Shows a full-screen reward video player inside a host activity and reports its lifecycle to
 * tracking and to broadcast listeners. The first onResume builds the player, adds it to the root
 * view and sends a "show" event; the show broadcast then goes out at once or after the unit's
 * impression delay. The player's listener reports clicks, grants the reward on finish and closes
 * through the base callback, while pause, stop and destroy pause or release the player. The
 * showToMediaCallBack flag on the ad unit limits the show broadcast to one per unit.
 */
package com.milavex.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

public class RewardVideoActivity extends BaseAdDialog {


   public InterstitialBaseView rewardView;
   public final MilavexAdUnit adUnit;

   @Override
   public void onConfigurationChanged(Configuration configuration) {

   }

   @Override
   public boolean handleBackPressed() {
      return false;
   }

   @Override
   public void onStart() {

   }

   @Override
   public void onResume() {
      super.onResume();

      prepareShow();
      // The player is built and the show reported on the first resume only; later resumes
      // resume the player that onPause paused.
      if (rewardView != null) {
         rewardView.onResume();
         return;
      }
      initRewardView();

      // buildTrackParams needs rewardView, so this must follow initRewardView.
      if (getSessionManager() != null) {
         getSessionManager().sendEvent(adUnit, "show", buildTrackParams());
      }

      // With an impression time configured, the show is reported only after that delay
      if (ImpressionTimeHelper.hasImpressionTime(adUnit)) {
         scheduleDelayedShow();
      } else {
         reportShowOnce();
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {

   }

   @Override
   public void onPause() {
      if (rewardView != null) {
         rewardView.onPause();
      }
   }

   @Override
   public void onDestroy() {

      broadcastEvent("action.reward.video.close");

      if (rewardView != null) {
         rewardView.release();
      }
      super.onDestroy();
   }

   @Override
   public void onStop() {

      // Stopping pauses the player just as onPause does, and the next onResume resumes it.
      if (rewardView != null) {
         rewardView.onPause();
      }
   }

   @Override
   public void onRestart() {

   }





   /**
    * When the unit has no manager, a new DefaultSessionManager is built on each call and not kept
    * here, so every call gets a separate instance.
    */
   public AdEventTracker getSessionManager() {
      if (adUnit != null) {
         AdEventTracker sessionManager = adUnit.getSessionManager();
         if (sessionManager == null) {
            sessionManager = new DefaultSessionManager();
            sessionManager.attachUnit(adUnit);
         }
         return sessionManager;
      } else {
         return null;
      }
   }
   @NonNull
   public final HashMap<String, Object> buildTrackParams() {
      // Each helper takes the map and returns the one to pass on; rewardView must be non-null,
      // since its config seeds the map.
      HashMap<String, Object> show_params = AdUtils.fillCcParams(adUnit, rewardView.adConfig.toParamMap());

      show_params = AdConfigParams.addConfigParams(adUnit, show_params);

      show_params = JoyUrlHelper.putJoyParams(adUnit, show_params);

      show_params = ShowPeriodUtil.addShowPeriod(adUnit, show_params);

      show_params = ImpressionTimeHelper.addDelayParam(adUnit, show_params);
      return show_params;
   }

   public final void reportShowOnce() {
      // The flag lives on the ad unit, so a click before the impression delay ends reports the
      // show early, and the delayed task then only sends delay_s.
      if (!adUnit.showToMediaCallBack) {
         adUnit.showToMediaCallBack = true;
         broadcastEvent("action.reward.video.show");
      }
   }

   public final void initRewardView() {

      rewardView = new RewardVideoPlayer(context, adUnit);
      rewardView.setActionListener(new InterstitialBaseView.ActionListener() {
         @Override
         public void onClick() {
            reportShowOnce();
         }

         @Override
         public void onFinish() {
            // Only units whose rewardType is true get the reward broadcast and the reward_get_succ
            // event.
            if (adUnit != null && adUnit.rewardType()) {
               broadcastEvent("action.reward.video.get");
               if (getSessionManager() != null) {
                  getSessionManager().sendEvent(adUnit, "reward_get_succ");
               }
            }
         }

         @Override
         public void onClose() {
            getCallback().close();
         }

      });

      getRootView().addView(rewardView, new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
   }

   public RewardVideoActivity(Activity activity, @NonNull MilavexAdUnit adUnit, @Nullable Bundle ctxMap, @Nullable Bundle savedCtxMap, String from, AdScreenHost eventListener) throws IllegalStateException {
      super(activity, from, eventListener);
      this.adUnit = adUnit;

      // Window features must be requested before content is added, so these calls come before
      // initView.
      getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

      initView(activity, 7, ctxMap, adUnit);
   }

   private void scheduleDelayedShow() {
      Logger2.logInfoIfForced("delayShow inter enter");

      AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
         @Override
         public void callback(Exception e) {
            // The show is reported only if the player view is still available when the delay ends.
            if (ViewUtils.isViewAvailable(rewardView)) {
               Logger2.logInfoIfForced("delayShow inter alive");
               if (getSessionManager() != null) {
                  getSessionManager().sendEvent(adUnit, "delay_s", buildTrackParams());
               }
               reportShowOnce();
            }else{
               Logger2.logInfoIfForced("delayShow inter dead");
            }
         }
      }, ImpressionTimeHelper.getImpressionTime(adUnit));
   }

}
