package qrom.component.wup.base.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.base.utils.ListenerList;

/** Reads the active network and tells listeners when it changes (CONNECTIVITY_ACTION). */
public final class ConnectInfoManager {
    private static final ConnectInfoManager INSTANCE = new ConnectInfoManager();
    private boolean receiverRegistered;
    private final ListenerList<IConnectInfoListener> listeners = new ListenerList<IConnectInfoListener>() {
        @Override
        public void onNotifyListener(IConnectInfoListener l, Object... args) {
            l.onConnectInfoReload();
            l.onReceiveNetworkChanged();
        }
    };

    public static ConnectInfoManager get() {
        return INSTANCE;
    }

    public ConnectInfo getConnectInfo() {
        ConnectInfo info = new ConnectInfo();
        Context ctx = ContextHolder.getApplicationContextForSure();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null) return info;
        info.connected = ni.isConnected();
        if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            info.netType = NetType.NET_WIFI;
        } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            int sub = ni.getSubtype();
            info.netType = sub == TelephonyManager.NETWORK_TYPE_LTE ? NetType.NET_4G
                    : sub == TelephonyManager.NETWORK_TYPE_GPRS || sub == TelephonyManager.NETWORK_TYPE_EDGE ? NetType.NET_2G
                    : NetType.NET_3G;
            String apn = ni.getExtraInfo() == null ? "" : ni.getExtraInfo().toLowerCase();
            info.apnName = apn;
            info.apnType = apn.contains("wap") ? ApnType.APN_TYPE_WAP : ApnType.APN_TYPE_NET;
        } else {
            info.netType = NetType.NET_UNKNOWN;
        }
        return info;
    }

    public synchronized void registerConnectInfoListener(IConnectInfoListener listener) {
        listeners.registerListener(listener);
        if (!receiverRegistered) {
            receiverRegistered = true;
            ContextHolder.getApplicationContextForSure().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    listeners.notifyListeners();
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
