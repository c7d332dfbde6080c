package com.calverex.sdk.matter.discover;

import android.os.Handler;
import android.os.Looper;

import com.calverex.sdk.matter.api.IHostAddressListener;
import com.calverex.sdk.matter.api.IMatterNsdDiscoverListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mDNS side of Matter discovery: browses "_matterc._udp." through NsdUDPResolver and hands each
 * commissionable node it resolves to the registered listeners until the search times out or is stopped.
 */
public class DiscoverServiceImp implements IHostAddressListener {
    private static final String TAG = "thing_matter DiscoverServiceImp";
    private static final DiscoverServiceImp INSTANCE = new DiscoverServiceImp();

    private final List<IMatterNsdDiscoverListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = () -> {
        L.i(TAG, "mDNS discovery timeout");
        for (IMatterNsdDiscoverListener listener : listeners) {
            listener.onError("3035", "mDNS discovery timeout");
        }
        stopDiscoveryServices();
    };

    public static DiscoverServiceImp getInstance() {
        return INSTANCE;
    }

    /**
     * A second caller joins the running browse; the timeout restarts with each call.
     */
    public void startDiscoveryServicesByNsd(long timeout, IMatterNsdDiscoverListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, timeout);
        NsdUDPResolver.INSTANCE.setListener(this);
        NsdUDPResolver.INSTANCE.start(NsdUDPResolver.SERVICE_TYPE_MATTER_UDP);
    }

    /**
     * The browse stops with its last listener.
     */
    public void removeDiscoverListener(IMatterNsdDiscoverListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopDiscoveryServices();
        }
    }

    public void stopDiscoveryServices() {
        handler.removeCallbacks(timeoutRunnable);
        listeners.clear();
        NsdUDPResolver.INSTANCE.unsetListener();
        NsdUDPResolver.INSTANCE.stop();
    }

    @Override
    public void hostAddress(MatterDiscoveryInfo info) {
        for (IMatterNsdDiscoverListener listener : listeners) {
            listener.matterDnsDiscover(info);
        }
    }
}
