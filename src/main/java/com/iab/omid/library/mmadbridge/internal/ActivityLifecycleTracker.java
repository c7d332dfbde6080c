/*
 * Follows activity start and stop callbacks to keep a foreground flag, and reports each change to
 * a subclass hook and an optional listener while started. Foreground means the process has
 * foreground importance or the subclass reports focus. Callers register it on an Application, set
 * a listener, then call start, which reads the current state and reports it once through
 * onVisibilityChanged.
 */
package com.iab.omid.library.mmadbridge.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
  public boolean started;
  public boolean foreground;
  public StateListener listener;

  public void start() {
    started = true;
    foreground = isAppForeground();
    onVisibilityChanged(foreground);
  }

  public void stop() {
    started = false;
    // Because the listener is cleared, a later start reports only through onVisibilityChanged
    // until setListener is called again.
    listener = null;
  }

  public void onVisibilityChanged(boolean visible) {}

  public void register(@NonNull Context context) {
    // Non-Application contexts are ignored, so the tracker then never receives lifecycle
    // callbacks.
    if (context instanceof Application) {
      ((Application) context).registerActivityLifecycleCallbacks(this);
    }
  }

  public void setListener(StateListener listener) {
    this.listener = listener;
  }

  /**
   * Repeated values are ignored, so the hook and listener see only transitions. While stopped, the
   * flag is still updated but nothing is notified.
   */
  public final void setForeground(boolean foreground) {
    if (this.foreground != foreground) {
      this.foreground = foreground;

      if (started) {
        onVisibilityChanged(foreground);

        if (listener != null) {
          listener.onStateChanged(foreground);
        }
      }
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    // not used
  }

  @Override
  public void onActivityStarted(Activity activity) {
    setForeground(true);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // not used
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // not used
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Recomputes the state instead of assuming background, since one activity stopping can leave
    // another still visible.
    setForeground(isAppForeground());
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    // not used
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // not used
  }

  public boolean isForeground() {
    return foreground;
  }

  public boolean hasFocus() {
    return false;
  }

  public final boolean isAppForeground() {
    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = getRunningAppProcessInfo();
    // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    return runningAppProcessInfo.importance == 100 || hasFocus();
  }

  @VisibleForTesting
  public ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo() {
    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(runningAppProcessInfo);
    return runningAppProcessInfo;
  }

  public interface StateListener {
    void onStateChanged(boolean inForeground);
  }
}
