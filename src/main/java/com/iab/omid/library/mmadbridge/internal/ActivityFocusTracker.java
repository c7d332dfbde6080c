/*
 * Specializes the lifecycle tracker for ad sessions. Each visibility change is pushed as app state
 * to every registered session. The app also counts as focused when an actively tracked session's
 * ad view holds window focus. One shared instance is used.
 */
package com.iab.omid.library.mmadbridge.internal;

import android.annotation.SuppressLint;
import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.AdSession;

public class ActivityFocusTracker extends ActivityLifecycleTracker {
  @SuppressLint("StaticFieldLeak")
  public static ActivityFocusTracker instance = new ActivityFocusTracker();

  public static ActivityFocusTracker getInstance() {
    return instance;
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    AdSessionRegistry sessionRegistry = AdSessionRegistry.getInstance();

    for (AdSession adSession : sessionRegistry.getAllSessions()) {
      adSession.getStatePublisher().setAppState(visible);
    }
  }

  @Override
  public boolean hasFocus() {
    AdSessionRegistry adSessionRegistry = AdSessionRegistry.getInstance();

    // Only active sessions are checked, and null ad views are skipped. The first focused view ends
    // the search.
    for (AdSession adSession : adSessionRegistry.getActiveSessions()) {
      View topView = adSession.getAdView();

      if (topView != null && topView.hasWindowFocus()) {
        return true;
      }
    }

    return false;
  }
}
