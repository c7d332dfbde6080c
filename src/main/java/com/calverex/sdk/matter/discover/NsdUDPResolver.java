/*
 * Browses mDNS for one service type under "local." and turns each discovered instance into a
 * MatterDiscoveryInfo for a single registered listener. start hands the work to ThingExecutor;
 * startDiscovery lazily builds the MulticastDNSService and Browse, stops any earlier discovery,
 * and registers this enum as the DNSSDListener. serviceDiscovered converts the TXT attributes to
 * bytes, picks a host address and, in certified mode, forces port 5540. resolveSuccess parses the
 * entry, and handleSuccess posts it to the main thread. A Wi-Fi multicast lock is held from
 * startDiscovery until stopMdns releases it.
 */
package com.calverex.sdk.matter.discover;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calverex.sdk.matter.api.IHostAddressListener;
import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.sdk.matterlib.MatterDiscoveryParser;
import com.calverex.sdk.mdns.Browse;
import com.calverex.sdk.mdns.DNSSDListener;
import com.calverex.sdk.mdns.MulticastDNSQuerier;
import com.calverex.sdk.mdns.MulticastDNSService;
import com.calverex.sdk.mdns.ServiceInstance;
import com.calverex.sdk.mdns.dnsjava.Message;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public enum NsdUDPResolver implements DNSSDListener {
    INSTANCE;

    /**
     * Runs once, when INSTANCE is first referenced, so every start and stop shares this one
     * multicast lock.
     */
    private NsdUDPResolver() {

        WifiManager wifiManager = (WifiManager) ThingSmartSdk.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        lock = wifiManager.createMulticastLock("multicast-matter");
        // With reference counting off, one release() frees the lock however many times
        // startDiscovery acquired it, so repeated starts need only one stop.
        lock.setReferenceCounted(false);
    }

    private static final String TAG = "thing_matter NsdManagerHelper";
    public static final String SERVICE_TYPE_MATTER_UDP = "_matterc._udp.";
    public static final String SERVICE_TYPE_LOCAL_SUFFIX = "local.";
    /**
     * Read on the main thread when a result is delivered; while it is null, results are dropped.
     */
    private IHostAddressListener listener = null;

    public void setListener(IHostAddressListener listener) {
        L.i(TAG, "register udp listener");
        this.listener = listener;
    }

    public void unsetListener() {
        L.i(TAG, "unregister udp listener");
        this.listener = null;
    }

    /**
     * A null parse result is dropped. The listener is read only when the posted Runnable runs, so
     * calling unsetListener before then suppresses the callback.
     */
    private void handleSuccess(@Nullable MatterDiscoveryInfo info) {
        if (info == null) {
            return;
        }
        MainThreadPoster.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                IHostAddressListener discoveryServiceListener = listener;
                if (discoveryServiceListener != null) {
                    discoveryServiceListener.hostAddress(info);
                }
            }
        });
    }

    private MulticastDNSService mDNSService = null;
    private Browse browse = null;
    /**
     * Handle returned by startServiceDiscovery; non-null means a discovery is active, and it is
     * the key stopServiceDiscovery needs.
     */
    private Object serviceDiscoveryInstance = null;
    private final WifiManager.MulticastLock lock;

    private void resolveSuccess(String instanceName, String address, int port, Map<String, byte[]> textEntries) {
        // The parsed result may be null, and handleSuccess skips it; textEntries is null when
        // serviceDiscovered failed to convert the attributes.
        MatterDiscoveryInfo matterDiscoveryInfo = MatterDiscoveryParser.parseDiscoveryInfo(textEntries, address, port);
        L.d(TAG, "resolveSuccess() called with: instanceName = [" + instanceName + "], address = ["
                + address + "], port = [" + port + "], textEntries = [" + textEntries + "] " + "matterDiscoveryInfo " + matterDiscoveryInfo);
        handleSuccess(matterDiscoveryInfo);
    }


    private void startDiscovery(String serviceType) {
        L.i(TAG, "startmDNSDiscovery() called with: serviceType = [" + serviceType + "]");
        try {
            // The lock is taken before browsing so multicast replies reach the app; it stays held
            // if a later step throws, until stopMdns runs.
            lock.acquire();
            if (mDNSService == null) {
                mDNSService = new MulticastDNSService();
            }
            // Browse is built only once, from the first type passed. For example, "_matterc._udp."
            // becomes "_matterc._udp.local.", and later calls reuse it whatever type they pass.
            if (browse == null) {
                MulticastDNSQuerier querier = new MulticastDNSQuerier(true, true);
                browse = new Browse(new String[]{serviceType + SERVICE_TYPE_LOCAL_SUFFIX}, 255, 1);
                browse.setQuerier(querier);
            }
            L.i(TAG, "startmDNSDiscovery() to do browse + resolve ");
            // Stopping the previous handle first keeps at most one discovery running for this
            // service.
            if (serviceDiscoveryInstance != null) {
                mDNSService.stopServiceDiscovery(serviceDiscoveryInstance);
                serviceDiscoveryInstance = null;
            }
            serviceDiscoveryInstance = mDNSService.startServiceDiscovery(browse, this);
        } catch (Exception ex) {
            L.e(TAG, ex.toString(), ex);
        }
    }


    /**
     * synchronized covers only the submission; discovery starts later on the executor thread, so
     * this returns before any browse exists.
     */
    public synchronized void start(String serviceType) throws RuntimeException {
        L.i(TAG, " **start browse** " + serviceType);
            ThingExecutor.getInstance().executeSingleThread(new Runnable() {
                @Override
                public void run() {
                    startDiscovery(serviceType);
                }
            });
    }

    public void stop() {
        L.i(TAG, "stop browse");
        stopMdns();
    }


    /**
     * Does exactly what stop does, since this class keeps no cache of its own.
     */
    public void clear() {
        L.i(TAG, "network change, should clear cache.");
        stop();
    }

    public void stopMdns        () {
        try {
            // Discovery is stopped before the lock is released, and the handle is cleared so a
            // second stop does nothing.
            if (serviceDiscoveryInstance != null && mDNSService != null) {
                mDNSService.stopServiceDiscovery(serviceDiscoveryInstance);
                serviceDiscoveryInstance = null;
            }
            if (lock.isHeld()) {
                lock.release();
            }
        } catch (Exception ex) {
            L.e(TAG, "stop error", ex);
        }
    }


    /**
     * Raw DNS messages are ignored; results arrive only through serviceDiscovered.
     */
    @Override
    public void receiveMessage(Object id, Message msg) {
    }

    @Override
    public void handleException(Object id, Exception e) {
        L.e(TAG, "handleException() called with: id = [" + id + "], e = [" + e.getMessage() + "]");
    }

    @Override
    public void serviceDiscovered(Object id, ServiceInstance service) {

        L.d(TAG, "serviceDiscovered() called with: id = [" + id
                + "], service = [" + service + "]");
        String serviceName = service.getName().getInstance();
        int port = service.getPort();
        // Stays null if the cast or the loop throws, for example when the attributes are not a
        // LinkedHashMap; the null map is then passed to the parser.
        Map<String, byte[]> infoMap = null;
        try {
            LinkedHashMap<String, String> textAttributes =
                    (LinkedHashMap<String, String>)service.getTextAttributes();
            infoMap = new HashMap<String, byte[]>();
            for (String key : textAttributes.keySet()) {
                // Each value is encoded with the platform default charset.
                infoMap.put(key, textAttributes.get(key).getBytes());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String address = MatterDiscoveryParser.getHostAddress(service.getAddresses());
        // An instance with no usable address produces no callback at all.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // certified mode always uses the standard Matter port
        if (CertifiedUtil.isCertified()) {
            if (port != 5540) {
                port = 5540;
            }
        }

        L.i(TAG, "serviceDiscovered: name=" + serviceName + " addresses=" + " ip=" + address + " port=" + port);
        resolveSuccess(serviceName, address, port, infoMap);
    }

    @Override
    public void serviceRemoved(Object id, ServiceInstance service) {
        L.d(TAG, "serviceRemoved() called with: id = [" + id
                + "], service = [" + service + "]");
    }

}
