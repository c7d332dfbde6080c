/*
 * Coordinates device-volume observation with view-tree walking. Volume changes are copied to every
 * active ad session, and foreground changes from the focus tracker start or pause the tree walker.
 * startObserving must build the volume observer before start or stop runs, since both call it
 * directly. The session registry starts this controller when its first session becomes active and
 * stops it after the last one.
 */
package com.iab.omid.library.mmadbridge.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.mmadbridge.walking.TreeWalker;

public class DeviceVolumeController implements ActivityLifecycleTracker.StateListener, com.iab.omid.library.mmadbridge.devicevolume.VolumeChangeListener {
  public com.iab.omid.library.mmadbridge.devicevolume.DeviceVolumeObserver volumeObserver;
  public final com.iab.omid.library.mmadbridge.devicevolume.DeviceVolumeObserverFactory observerFactory;
  public final com.iab.omid.library.mmadbridge.devicevolume.VolumeCalculatorProvider settingsProvider;
  public AdSessionRegistry sessionRegistry;
  public float volume = 0;
  public static DeviceVolumeController instance;

  /**
   * Created lazily on the first call, with a fresh calculator provider and observer factory.
   */
  public static DeviceVolumeController getInstance() {
    if (instance == null) {
      com.iab.omid.library.mmadbridge.devicevolume.VolumeCalculatorProvider settingsProvider = new com.iab.omid.library.mmadbridge.devicevolume.VolumeCalculatorProvider();
      com.iab.omid.library.mmadbridge.devicevolume.DeviceVolumeObserverFactory observerFactory = new com.iab.omid.library.mmadbridge.devicevolume.DeviceVolumeObserverFactory();
      instance = new DeviceVolumeController(observerFactory, settingsProvider);
    }
    return instance;
  }

  public final AdSessionRegistry getSessionRegistry() {
    if (sessionRegistry == null) {
      sessionRegistry = AdSessionRegistry.getInstance();
    }
    return sessionRegistry;
  }

  public void startObserving(Context context) {
    com.iab.omid.library.mmadbridge.devicevolume.VolumeCalculator settingsContentObserver = settingsProvider.getCalculator();
    // Each call builds a new observer that reports back through onVolumeChanged. It uses a Handler
    // bound to the calling thread's looper.
    volumeObserver = observerFactory.create(new Handler(), context, settingsContentObserver, this);
  }

  public void start() {
    // The listener must be set again on each start, because the focus tracker's stop clears it.
    ActivityFocusTracker.getInstance().setListener(this);
    ActivityFocusTracker.getInstance().start();

    TreeWalker.getInstance().start();
    volumeObserver.start();
  }

  public void stop() {
    TreeWalker.getInstance().stop();
    ActivityFocusTracker.getInstance().stop();

    volumeObserver.stop();
  }

  @Override
  public void onVolumeChanged(float currentVolume) {
    // The latest value is kept for getVolume even when no session is active.
    volume = currentVolume;
    AdSessionRegistry sessionRegistry = getSessionRegistry();

    for (com.iab.omid.library.mmadbridge.adsession.AdSession adSession : sessionRegistry.getActiveSessions()) {
      adSession.getStatePublisher().setDeviceVolume(currentVolume);
    }
  }

  @Override
  public void onStateChanged(boolean foregrounded) {
    if (foregrounded) {
      TreeWalker.getInstance().start();
    } else {
      TreeWalker.getInstance().pause();
    }
  }

  public float getVolume() {
    return volume;
  }

  public DeviceVolumeController(com.iab.omid.library.mmadbridge.devicevolume.DeviceVolumeObserverFactory observerFactory, com.iab.omid.library.mmadbridge.devicevolume.VolumeCalculatorProvider settingsProvider) {
    this.observerFactory = observerFactory;
    this.settingsProvider = settingsProvider;
  }
}
