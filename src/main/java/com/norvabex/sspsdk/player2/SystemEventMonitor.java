/*
 * Registers at most one broadcast receiver per action on the AppForeground context and forwards
 * each matching event to the listener with a value. Volume changes carry the music stream volume,
 * and connectivity changes carry DeviceInfo.isWifi(). Receivers stay registered until
 * unregisterAction is called for their action. EventReceiver holds its monitor weakly, so events
 * arriving after the monitor is collected are ignored. Delivery casts the listener to
 * PlayerEventReceiver, so the listener is expected to be of that type.
 */
package com.norvabex.sspsdk.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;

import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.util.AppForeground;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class SystemEventMonitor {
  /**
   * The listener interface for volume change and network status change  events.
   */
  public interface ChangeListener {
    void onEvent(String eventTag, Object value);
  }

  /**
   * The listener of system events.
   */
  public ChangeListener listener;

  /**
   * Static, and reassigned by every constructor, so all instances share one AudioManager.
   */
  public static AudioManager audioManager;

  /**
   * Keyed by action; read and written only while holding this monitor's lock.
   */
  public final Map<String, BroadcastReceiver> receivers;

  public static class EventReceiver extends BroadcastReceiver {
    /**
     * A weak reference, so a registered receiver does not keep the monitor alive.
     */
    public final WeakReference<SystemEventMonitor> owner;

    public EventReceiver(SystemEventMonitor eventMonitor) {
      this.owner = new WeakReference<>(eventMonitor);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      SystemEventMonitor monitor = owner.get();
      if (monitor == null) {
        return;
      }
      ChangeListener listener = monitor.getListener();
      if (listener != null) {
        Object value = null;
        String action = intent.getAction();
        // Volume arrives as a boxed Float and connectivity as a Boolean; any other action is
        // dropped without notifying.
        if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
          value = monitor.getVolume();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
          value = DeviceInfo.isWifi();
        } else {
          return;
        }
        ((PlayerEventReceiver) listener).onEvent(action, value);
      }
    }
  }

  public SystemEventMonitor() {
    receivers = new HashMap<>();
    audioManager = (AudioManager) AppForeground.getContext()
        .getSystemService(Context.AUDIO_SERVICE);
  }

  public ChangeListener getListener() {
    return listener;
  }

  public void setListener(ChangeListener listener) {
    this.listener = listener;
  }

  /**
   * Register for system events
   * * 1. Networkstatus change
   * * 2. Volume change
   *
   * @param action the action to listen.
   */
  public void registerAction(final String action) {

    // Report the current network state right away.
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && null != listener) {
      // Runs on every call, even when the action is already registered, so the listener gets the
      // current state before any broadcast arrives; volume has no such initial report.
      Boolean isWifi = DeviceInfo.isWifi();
      ((PlayerEventReceiver) listener).onEvent(action, isWifi);
    }

    synchronized (this) {
      BroadcastReceiver receiver = receivers.get(action);
      // An action that is already registered is left alone, so repeated calls add no second
      // receiver.
      if (receiver == null) {
        receiver = new EventReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // Register by action.
        try {
          // Android 13 and later require an export flag.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Exported, so broadcasts sent by the system can reach this context-registered
            // receiver.
            AppForeground.getContext()
                .registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
          } else {
            AppForeground.getContext()
                .registerReceiver(receiver, filter);
          }
          // Stored only after registration succeeds; a failure leaves no entry, so a later call
          // tries again.
          receivers.put(action, receiver);
        } catch (Exception ignored) {
          /* no handler */
        }
      }
    }
  }

  public float getVolume() {
    if (audioManager != null) {
      // The volume is a stream index, not a percentage; -1 means no AudioManager was obtained.
      return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
    return -1;
  }

  /**
   * This method unregisters system events.
   *
   * @param action the action to unregister.
   */
  public synchronized void unregisterAction(String action) {
    BroadcastReceiver receiver = receivers.get(action);
    if (receiver != null) {
      try {
        AppForeground.getContext().unregisterReceiver(receiver);
        // Removed only after unregistering succeeds; if it throws, the entry stays in the map.
        receivers.remove(action);
      } catch (Exception ignored) {
        /* no handler */
      }
    }
  }

}
