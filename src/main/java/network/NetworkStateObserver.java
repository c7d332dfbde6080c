package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import retry.NetworkChangeListener;
import util.LogUtils;

/**
 * Follows the active network; when one comes back, the listeners' pending requests are sent.
 */
public final class NetworkStateObserver extends BroadcastReceiver {
    public final List<NetworkChangeListener> listeners = new ArrayList<>();
    /** Type of the active network (ConnectivityManager.TYPE_*), -1 when there is none. */
    public int currentType = -1;
    public boolean registered;

    /** Reads the current network and follows its changes; later calls do nothing. */
    public synchronized void register(Context context) {
        if (registered || context == null) return;
        registered = true;
        currentType = readType(context);
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = readType(context);
        List<NetworkChangeListener> copy;
        synchronized (this) {
            boolean back = currentType == -1 && type != -1;
            currentType = type;
            LogUtils.logDebug("NetworkStateObserver", "network type = " + type);
            if (!back) return;
            copy = new ArrayList<>(listeners);
        }
        for (NetworkChangeListener listener : copy) {
            config.MonitorSettings settings = listener.observer.config.settings;
            if (settings != null && settings.enableCache) {
                listener.observer.onNetworkChanged();
            }
        }
    }

    public static int readType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
