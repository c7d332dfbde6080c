/*
 * Decides from network broadcasts whether the network changed, comparing the current subtype and
 * connection state with the values the previous broadcast saved in shared preferences. A
 * qualifying change goes through notifyNetworkChanged, which sets a preference flag and calls the
 * listener. The current values are saved only after the comparison, so each broadcast is judged
 * against the one before it.
 */
package com.solvivik.smart.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

/**
 * 网络状态接收器
 */
@SuppressLint("ObsoleteSdkInt")
public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * When null, notifyNetworkChanged still sets the preference flag but calls nobody.
     */
    public ChangeListener listener;
    /**
     * Kept between broadcasts, so a broadcast without a networkInfo extra reuses the previous
     * subtype and connected state.
     */
    public int subtype;
    public boolean connected;

    public ChangeListener getListener() {
        return listener;
    }

    /**
     * 记录网络已切换，并通知监听者
     */
    public final void notifyNetworkChanged() {
        SharedPreferenceUtil.getInstance().put(Constant.networkChangedKey, true);
        if (this.listener != null) {
            this.listener.callback();
        }
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LgUtil.logWarn("NetWorkStateReceiver    网络状态发生变化");
        NetworkInfo info = intent.getParcelableExtra("networkInfo");
        LgUtil.logWarn("NetWorkStateReceiver info=" + JSON.toJSONString(info));
        if (info != null) {
            this.subtype = info.getSubtype();
            this.connected = (info.getState() == NetworkInfo.State.CONNECTED);
        }
        int networkType = SharedPreferenceUtil.getInstance().get(Constant.networkTypeKey, 0);
        int wifiType = this.subtype;
        LgUtil.logWarn("NetWorkStateReceiver   networkType=" + networkType + "    wifiType=" + wifiType + "   isNotAvailable=" + SharedPreferenceUtil.getInstance().get(Constant.networkStatusKey, true));
        // 检查网络类型是否发生变化
        if (wifiType != networkType) {
            if (networkType != 0) {
                notifyNetworkChanged();
            } else {
                boolean isNotAvailable = SharedPreferenceUtil.getInstance().get(Constant.networkStatusKey, true);
                if (!isNotAvailable) {
                    notifyNetworkChanged();
                }

            }
        } else {
            boolean isNotAvailable = SharedPreferenceUtil.getInstance().get(Constant.networkStatusKey, true);
            if (!isNotAvailable) {
                notifyNetworkChanged();
            }
        }
        //保存当前网络类型到sp中
        SharedPreferenceUtil.getInstance().put(Constant.networkTypeKey, subtype);
        //保存当前网络连接状态
        SharedPreferenceUtil.getInstance().put(Constant.networkStatusKey, connected);
    }

    public interface ChangeListener {
        void callback();
    }
}
