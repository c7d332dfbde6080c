/*
 * Passes single URL monitor commit results to one caller-supplied ExposeCallback and also to the
 * tracking utility. Each fail or success first logs the model. Then, if the model has a parent
 * that is not yet in ExposeManager.invokedModels, it notifies the callback and calls
 * ExposeManager.markCallbackInvoked. The tracking report is sent for every URL whatever that check
 * decides. The callback is held only weakly, so it may be gone by the time a result arrives.
 */
package expose;

import com.alimm.tanx.core.ad.event.track.expose.ExposeCallback;
import com.alimm.tanx.core.ut.impl.TanxExposerUt;
import com.alimm.tanx.core.utils.LogUtils;
import com.tanx.exposer.achieve.AdMonitorType;
import com.tanx.monitor.callback.ITanxCommitStatus;
import com.tanx.monitor.model.TanxMonitorSingleUrlModel;
import com.tanx.monitor.model.TanxMonitorType;

import java.lang.ref.WeakReference;

public final class StaticCommitCallback implements ITanxCommitStatus {
     /**
      * With a weak reference, a pending commit does not keep the callback reachable, and get()
      * returns null once the callback has been collected.
      */
     public final WeakReference callbackRef;

     public StaticCommitCallback(ExposeCallback exposeCallback) {
          this.callbackRef = new WeakReference(exposeCallback);
     }

     @Override
     public final void fail(TanxMonitorSingleUrlModel tanxMonitorSingleUrlModel) {
          StringBuilder logBuilder = new StringBuilder();
          LogUtils.d("ExposeManager", logBuilder.append("StaticCommitCallback fail:url=").append(tanxMonitorSingleUrlModel.getOriginUrl()).append(";exposeParams=").append(tanxMonitorSingleUrlModel.toString()).toString());
          // the callback is only invoked once per parent monitor model
          if (tanxMonitorSingleUrlModel.getParent() != null && !ExposeManager.invokedModels.contains(tanxMonitorSingleUrlModel.getParent())) {
               ExposeCallback exposeCallback = (ExposeCallback)this.callbackRef.get();
               if (exposeCallback != null) {
                    // A missing error code is passed to the callback as -1 but sent in the
                    // tracking report below as 0.
                    exposeCallback.onFail(tanxMonitorSingleUrlModel.getErrorCode() == null ? -1 : tanxMonitorSingleUrlModel.getErrorCode(), tanxMonitorSingleUrlModel.getErrorMsg(), tanxMonitorSingleUrlModel.getOriginUrl());
               }

               // Called whether or not the callback was still reachable, so a collected callback
               // still counts as handled for this model.
               ExposeManager.markCallbackInvoked(tanxMonitorSingleUrlModel);
          } else {
               LogUtils.d("ExposeManager", "StaticCommitCallback has invoke callback");
          }

          // Same defaulting as MonitorUtCommitStatus: a null error code becomes 0 for the report.
          int errorCode = (tanxMonitorSingleUrlModel.getErrorCode() == null ? 0 : tanxMonitorSingleUrlModel.getErrorCode());
          TanxMonitorType monitorType = tanxMonitorSingleUrlModel.getMonitorType();
          TanxMonitorType.Companion companion = TanxMonitorType.Companion;
          AdMonitorType adMonitorType;
          // Anything other than CLICK or EXPOSE, null included, is reported as INTERACT.
          if (monitorType == companion.getCLICK()) {
               adMonitorType = AdMonitorType.CLICK;
          } else if (monitorType == companion.getEXPOSE()) {
               adMonitorType = AdMonitorType.EXPOSE;
          } else {
               adMonitorType = AdMonitorType.INTERACT;
          }

          AdMonitorType reportType = adMonitorType;
          TanxExposerUt.sendMonitorFail(reportType, tanxMonitorSingleUrlModel.getOriginUrl(), errorCode, tanxMonitorSingleUrlModel.getErrorMsg(), ExposeManager.toUtArgs(tanxMonitorSingleUrlModel.getUtArgs()));
     }

     @Override
     public final void success(TanxMonitorSingleUrlModel tanxMonitorSingleUrlModel) {
          StringBuilder logBuilder = new StringBuilder();
          LogUtils.d("ExposeManager", logBuilder.append("StaticCommitCallback success:url=").append(tanxMonitorSingleUrlModel.getOriginUrl()).append(";exposeParams=").append(tanxMonitorSingleUrlModel.toString()).toString());
          // the callback is only invoked once per parent monitor model
          if (tanxMonitorSingleUrlModel.getParent() != null && !ExposeManager.invokedModels.contains(tanxMonitorSingleUrlModel.getParent())) {
               ExposeCallback exposeCallback = (ExposeCallback)this.callbackRef.get();
               if (exposeCallback != null) {
                    // Success always passes code 0 with the original URL.
                    exposeCallback.onSucceed(0, tanxMonitorSingleUrlModel.getOriginUrl());
               }

               // Marked even when the callback was null, the same as in fail.
               ExposeManager.markCallbackInvoked(tanxMonitorSingleUrlModel);
          } else {
               LogUtils.d("ExposeManager", "StaticCommitCallback has invoke callback");
          }

          TanxMonitorType monitorType = tanxMonitorSingleUrlModel.getMonitorType();
          TanxMonitorType.Companion companion = TanxMonitorType.Companion;
          AdMonitorType adMonitorType;
          if (monitorType == companion.getCLICK()) {
               adMonitorType = AdMonitorType.CLICK;
          } else if (monitorType == companion.getEXPOSE()) {
               adMonitorType = AdMonitorType.EXPOSE;
          } else {
               adMonitorType = AdMonitorType.INTERACT;
          }

          AdMonitorType reportType = adMonitorType;
          // Sent for every URL, whether or not the callback was notified above.
          TanxExposerUt.sendMonitorSuc(reportType, tanxMonitorSingleUrlModel.getOriginUrl(), ExposeManager.toUtArgs(tanxMonitorSingleUrlModel.getUtArgs()));
     }
}
