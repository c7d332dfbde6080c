/*
 * Records when the app last came back to the foreground and pushes that time to each active ad
 * session. init wires a lifecycle tracker to this listener only once. After that, each transition
 * from background to foreground refreshes the timestamp.
 */
package com.iab.omid.library.mmadbridge.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.iab.omid.library.mmadbridge.adsession.AdSession;
import com.iab.omid.library.mmadbridge.utils.Clock;

import java.util.Date;

public class AppStateManager implements ActivityLifecycleTracker.StateListener {
  public static AppStateManager instance = new AppStateManager(new ActivityLifecycleTracker());
  public Date lastStateChange;
  public boolean initialized;
  public boolean appActive;
  public ActivityLifecycleTracker lifecycleTracker;
  public Clock timeProvider = new Clock();

  public static AppStateManager getInstance() {
    return instance;
  }

  public void init(@NonNull Context context) {
    if (!initialized) {
      lifecycleTracker.register(context);
      lifecycleTracker.setListener(this);
      lifecycleTracker.start();
      appActive = lifecycleTracker.isForeground();
      initialized = true;
    }
  }

  public Date getLastStateChange() {
    if (lastStateChange != null) {
      // Returns a copy so callers cannot alter the stored time.
      return (Date) lastStateChange.clone();
    }

    return null;
  }

  public final void notifySessions() {
    if (initialized && lastStateChange != null) {
      AdSessionRegistry sessionRegistry = AdSessionRegistry.getInstance();

      for (AdSession adSession : sessionRegistry.getActiveSessions()) {
        adSession.getStatePublisher().setLastActivity(getLastStateChange());
      }
    }
  }

  public void refreshStateChange() {
    Date date = timeProvider.getDate();
    // The time only moves forward. A clock reading equal to or before the stored one leaves it
    // unchanged and sends nothing.
    if (lastStateChange == null || date.after(lastStateChange)) {
      this.lastStateChange = date;
      notifySessions();
    }
  }

  public AppStateManager(ActivityLifecycleTracker activityLifecycleTracker) {
    this.lifecycleTracker = activityLifecycleTracker;
  }

  @Override
  public void onStateChanged(boolean appForeground) {
    // Only a background-to-foreground transition refreshes the time. For example, true after true,
    // or any false, just updates appActive.
    if (!appActive && appForeground)
      refreshStateChange();
    appActive = appForeground;

  }
}
