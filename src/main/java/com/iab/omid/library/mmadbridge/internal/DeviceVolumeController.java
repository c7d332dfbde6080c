package com.iab.omid.library.mmadbridge.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.mmadbridge.walking.TreeWalker;

public class DeviceVolumeController implements ActivityLifecycleTracker.StateListener, com.iab.omid.library.mmadbridge.devicevolume.c_2 {
  public com.iab.omid.library.mmadbridge.devicevolume.d_2 volumeObserver;
  public final com.iab.omid.library.mmadbridge.devicevolume.e_2 observerFactory;
  public final com.iab.omid.library.mmadbridge.devicevolume.b_2 settingsProvider;
  public AdSessionRegistry sessionRegistry;
  public float volume = 0;
  public static DeviceVolumeController instance;

  /**
   * Created on the first call, together with its own settings provider and observer factory.
   */
  public static DeviceVolumeController getInstance() {
    if (instance == null) {
      com.iab.omid.library.mmadbridge.devicevolume.b_2 settingsProvider = new com.iab.omid.library.mmadbridge.devicevolume.b_2();
      com.iab.omid.library.mmadbridge.devicevolume.e_2 observerFactory = new com.iab.omid.library.mmadbridge.devicevolume.e_2();
      instance = new DeviceVolumeController(observerFactory, settingsProvider);
    }
    return instance;
  }

  public final AdSessionRegistry getSessionRegistry() {
    // Looked up on first use.
    if (sessionRegistry == null) {
      sessionRegistry = AdSessionRegistry.getInstance();
    }
    return sessionRegistry;
  }

  public void startObserving(Context context) {
    com.iab.omid.library.mmadbridge.devicevolume.a_2 settingsContentObserver = settingsProvider.OooO00o();
    volumeObserver = observerFactory.OooO00o(new Handler(), context, settingsContentObserver, this);
  }

  public void start() {
    // stop() on the tracker clears its listener, so every start() registers it again.
    ActivityFocusTracker.getInstance().setListener(this);
    ActivityFocusTracker.getInstance().start();

    TreeWalker.OooOOo0().OooOOo();
    // startObserving() must run first, because volumeObserver is only assigned there; start() and
    // stop() dereference it.
    volumeObserver.OooO0Oo();
  }

  public void stop() {
    TreeWalker.OooOOo0().OooOo00();
    ActivityFocusTracker.getInstance().stop();

    volumeObserver.OooO0o0();
  }

  @Override
  public void a(float currentVolume) {
    // The latest volume is cached for getVolume() before it is pushed to every active session.
    volume = currentVolume;
    AdSessionRegistry sessionRegistry = getSessionRegistry();

    for (com.iab.omid.library.mmadbridge.adsession.a_2 adSession : sessionRegistry.getActiveSessions()) {
      adSession.OooO0o().OooO0O0(currentVolume);
    }
  }

  @Override
  public void onStateChanged(boolean foregrounded) {
    // Foreground and background changes are forwarded to TreeWalker through separate calls.
    if (foregrounded) {
      TreeWalker.OooOOo0().OooOOo();
    } else {
      TreeWalker.OooOOo0().OooOOOo();
    }
  }

  public float getVolume() {
    return volume;
  }

  public DeviceVolumeController(com.iab.omid.library.mmadbridge.devicevolume.e_2 observerFactory, com.iab.omid.library.mmadbridge.devicevolume.b_2 settingsProvider) {
    this.observerFactory = observerFactory;
    this.settingsProvider = settingsProvider;
  }
}
