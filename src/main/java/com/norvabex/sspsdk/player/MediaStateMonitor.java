/*
 * Watches system volume and connectivity broadcasts for a player view and forwards them to at most
 * one volume listener and one network listener. Listeners are set first, then register builds an
 * intent filter from whichever are present and registers a StateReceiver on the application
 * context. On each broadcast, the receiver reaches the monitor through a weak reference and passes
 * on the current music volume or the Wi-Fi state from DeviceInfo. unregister removes the receiver
 * and clears both listeners, so they must be set again before the next register.
 */
package com.norvabex.sspsdk.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;

import com.norvabex.sspsdk.device.DeviceInfo;

import java.lang.ref.WeakReference;

public class MediaStateMonitor {

    public boolean registered = false;
    public VolumeChangeListener volumeListener;
    public NetworkChangeListener networkListener;
    /**
     * Static, so every monitor shares the AudioManager fetched by the most recent constructor.
     */
    public static AudioManager audioManager;
    public Context appContext;
    public StateReceiver receiver;

    /**
     * constructor
     *
     * @param context Context
     */
    public MediaStateMonitor(Context context) {
        // The application context is used for registration, so the receiver is not tied to the
        // view's own context.
        this.appContext = context.getApplicationContext();
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns the STREAM_MUSIC volume index as a float, for example 7.0 at index 7, or -1.0 when
     * no AudioManager was obtained.
     */
    public float getCurrentVolume() {
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return -1.0f;
    }

    public void setNetworkListener(NetworkChangeListener networkListener) {
        this.networkListener = networkListener;
    }

    /**
     * set volume change listener
     *
     * @param volumeListener VolumeChangeListener
     */
    public void setVolumeListener(VolumeChangeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    /**
     * get NetworkChangeListener
     *
     * @return NetworkChangeListener
     */
    public NetworkChangeListener getNetworkListener() {
        return networkListener;
    }

    /**
     * register listener
     */
    public void register() {
        // Runs once until a successful unregister; listeners set after this call are not added to
        // the filter, and the flag is set even if registration threw.
        if (!registered) {
            receiver = new StateReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            if (volumeListener != null) {
                intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            }
            if (networkListener != null) {
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            }
            try {
                // On Android 13 and later the receiver is registered with RECEIVER_EXPORTED; older
                // versions use the two-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    appContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    appContext.registerReceiver(receiver, intentFilter);
                }
            } catch (Exception e) {
                // ignore
            }
            registered = true;
        }
    }

    /**
     * get VolumeChangeListener
     *
     * @return VolumeChangeListener
     */
    public VolumeChangeListener getVolumeListener() {
        return volumeListener;
    }

    /**
     * unregister listener
     */
    public void unregister() {
        // The listeners and the flag are cleared only when unregisterReceiver succeeds; if it
        // throws, the monitor stays marked as registered.
        if (registered) {
            try {
                appContext.unregisterReceiver(receiver);
                volumeListener = null;
                networkListener = null;
                registered = false;
            } catch (Exception e) {
                // ignore exception
            }
        }
    }

    /**
     * Listener for changes in volume
     */
    public interface VolumeChangeListener {
        void onVolumeChanged(float volume);
    }

    /**
     * interface for network state changes
     */
    public interface NetworkChangeListener {
        void onConnectionChanged(boolean isWifi);
    }

    public static class StateReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so the registered receiver does not keep the monitor alive; broadcasts
         * that arrive after the monitor is collected are dropped.
         */
        public WeakReference<MediaStateMonitor> monitorRef;

        public StateReceiver(MediaStateMonitor monitor) {
            monitorRef = new WeakReference<>(monitor);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The volume value comes from AudioManager rather than the intent extras, and each
            // listener is looked up at delivery time, so it may be null after unregister.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                MediaStateMonitor monitor = monitorRef.get();
                if (monitor != null) {
                    VolumeChangeListener listener = monitor.getVolumeListener();
                    if (listener != null) {
                        listener.onVolumeChanged(monitor.getCurrentVolume());
                    }
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                MediaStateMonitor monitor = monitorRef.get();
                if (monitor != null) {
                    NetworkChangeListener listener = monitor.getNetworkListener();
                    if (listener != null) {
                        listener.onConnectionChanged(DeviceInfo.isWifi());
                    }
                }
            }
        }
    }
}
