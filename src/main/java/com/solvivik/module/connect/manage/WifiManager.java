/*
 * Wraps the platform Wi-Fi service to scan for access points, turn scan results into sorted
 * WifiInfo beans, build a WifiConfiguration for a cipher type, and join a network. searchWifi and
 * connect each start a new thread that registers the single shared WifiReceiver for one broadcast
 * action, starts the operation, then waits up to TIMEOUT_SECONDS on a lock's Condition. The
 * receiver's handlers report to the stored listener, set the matching done flag and signal the
 * waiting thread, which reports a timeout only if the flag is still false. Only one receiver
 * registration exists at a time, so a later search or connect replaces the earlier filter.
 */
package com.solvivik.module.connect.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.GroupCipher;
import android.net.wifi.WifiConfiguration.PairwiseCipher;
import android.net.wifi.WifiConfiguration.Protocol;
import android.text.TextUtils;
import android.util.Log;

import com.solvivik.module.connect.bean.WifiInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WifiManager {

    /**
     * Both waits use this value as seconds, so each operation reports failure after about 20 s
     * without a matching broadcast.
     */
    public static final int TIMEOUT_SECONDS = 20;

    public Context context;
    public android.net.wifi.WifiManager wifiManager;
    public android.net.wifi.WifiManager.WifiLock wifiLock;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile WifiManager instance;

    /**
     * Each flag is guarded by its lock: the worker thread clears it before waiting and the
     * receiver sets it before signalling, which tells a real signal apart from an await timeout.
     */
    public boolean scanDone = false;
    public boolean connectDone = false;
    /**
     * The locks and conditions are created on the first searchWifi or connect call, not in the
     * constructor.
     */
    public Lock searchLock;
    public Condition searchCondition;
    public Lock connectLock;
    public Condition connectCondition;

    public WifiReceiver receiver;
    public boolean receiverRegistered = false;
    /**
     * Holds the filter of the current registration, so a search thread unregisters only if its own
     * registration is still the active one.
     */
    private volatile IntentFilter registeredFilter;

    public SearchWifiListener searchListener;
    public WifiConnectListener connectListener;

    /**
     * Cipher categories chosen by getType and consumed by createConfiguration; getValue returns
     * the fixed int of each.
     */
    public enum Data {
        WIFI_CIPHER_NOPASS(0x00),
        WIFI_CIPHER_WEP(0x01),
        WIFI_CIPHER_WPA(0x02),
        WIFI_CIPHER_WPA2(0x03);

        private final int value;
        Data(final int newvalue) {
            value = newvalue;
        }

        public int getValue() { return value; }
    }

    public enum ErrorType {
        SEARCH_WIFI_TIMEOUT,
        NO_WIFI_FOUND
    }

    public interface SearchWifiListener {
        void onScanStart();
        void onSearchResult(List<WifiInfo> wifiInfoList);
        void onSearchError(ErrorType errorType);
    }

    public interface WifiConnectListener {
        void onConnectStart(WifiInfo info);
        void onConnectSuccess(WifiInfo info, int ipAddress);
        void onConnectFailed(WifiInfo info, int errorCode);
    }

    /**
     * The Wi-Fi lock is only created here with a fixed tag; it is held only after acquireWifiLock.
     * One receiver instance is reused for every registration.
     */
    public WifiManager(Context context) {
        this.context = context;
        wifiManager = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock("Rock Home");
        receiver = new WifiReceiver();
    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static WifiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiManager.class) {
                if (instance == null) {
                    instance = new WifiManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: "WPA2" also contains "WPA", so WPA2 is tested first, e.g. flags
     * "[WPA2-PSK-CCMP][ESS]" give WIFI_CIPHER_WPA2. Null or empty flags give null, and
     * createConfiguration then leaves every security field unset.
     */
    private Data getType (WifiInfo info) {
        if (info == null || info.getFlags() == null || info.getFlags().isEmpty()) {
            return null;
        }
        String capability = info.getFlags();
        if (capability.contains("WPA2")) {
            return Data.WIFI_CIPHER_WPA2;
        }
        if (capability.contains("WPA")) {
            return Data.WIFI_CIPHER_WPA;
        }
        if (capability.contains("WEP")) {
            return Data.WIFI_CIPHER_WEP;
        }

        // WIFI_CIPHER_NOPASS
        return Data.WIFI_CIPHER_NOPASS;
    }

    /**
     * Replaces any saved entry for the SSID with a fresh configuration, then starts joining it. It
     * returns false if removing the old entry or adding the new one fails. True only means a join
     * was started, because the outcome arrives later as a broadcast.
     */
    public boolean connectWifi(String ssid, String password, Data type) {
        int networkId = -1;
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            configuredNetworks = Collections.emptyList();
        }
        for(WifiConfiguration ca : configuredNetworks) {
            // Saved SSIDs are stored quoted, so quotes are removed before comparing, e.g.
            // "\"Home\"" matches Home.
            if (ca.SSID.replaceAll("\"", "").equals(ssid)) {
                networkId = ca.networkId;
                // Only the first matching saved entry is removed.
                break;
            }
        }

        // The old entry is removed first so the new password and cipher settings replace it rather
        // than sit beside it.
        if (networkId != -1) {
            boolean res = wifiManager.removeNetwork(networkId);
            Log.d("WifiFragment", "Wifi had Configuration, remove first. " + networkId+"; res:"+res);
            if (!res) {
                return false;
            }
        }

        WifiConfiguration config = createConfiguration(ssid, password, type);
        int tempNetworkId = wifiManager.addNetwork(config);
        if(tempNetworkId == -1) {
            Log.d("WifiFragment", "Add configuration failed...");
            return false;
        }else {
            Method connectWifiByReflectMethod = connectByReflection(tempNetworkId);
            // null covers both no matching method and a failed invoke, and both fall back to the
            // public API.
            if(connectWifiByReflectMethod == null) {
                Log.d("WifiFragment", "connectWifiByReflectMethod failed...");
                // Passing true asks the platform to disable the other networks while it joins this
                // one.
                return wifiManager.enableNetwork(tempNetworkId, true);
            }
            return true;
        }
    }

    /**
     * The isHeld check keeps repeated calls from stacking acquisitions; releaseWifiLock mirrors
     * it.
     */
    public void acquireWifiLock() {
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    /**
     * Joins as an open network with an empty password; the result of connectWifi is discarded.
     */
    public void connectToAp(String ssid) {
        Log.d("WifiFragment", "connToAp ssid:" + ssid);
        connectWifi(ssid, "", Data.WIFI_CIPHER_NOPASS);
    }

    public String getCurrentSsid() {
        // This local service handle shadows the field and refers to the same system service.
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return stripQuotes(wifiManager.getConnectionInfo().getSSID());
    }

    // Looks up a hidden connect(int, ...) method on the system WifiManager and invokes it.
    public final Method connectByReflection(int tempNetworkId) {
        // The loop keeps the last declared method named "connect", compared ignoring case, whose
        // first parameter is int. It is invoked with the network id and null as the second
        // argument.
        Method connectWifiByReflectMethod = null;

        Log.d("WifiFragment", "1111");
        Method[] methodList = wifiManager.getClass().getDeclaredMethods();
        for (Method methodSub : methodList) {
            if ("connect".equalsIgnoreCase(methodSub.getName())) {
                Class<?>[] argsClassList = methodSub.getParameterTypes();
                if (argsClassList != null && argsClassList.length > 0
                        && "int".equalsIgnoreCase(argsClassList[0].getName())) {
                    connectWifiByReflectMethod = methodSub;
                }
            }
        }
        if(connectWifiByReflectMethod != null) {
            try {
                Log.d("WifiFragment", "2222");
                connectWifiByReflectMethod.invoke(wifiManager, tempNetworkId, null);
            } catch (Exception e) {
                Log.d("WifiFragment", "3333" + Log.getStackTraceString(e));
                e.printStackTrace();
                // An exception from invoke also yields null, so the caller takes the enableNetwork
                // path.
                return null;
            }
        }
        return connectWifiByReflectMethod;
    }

    /**
     * The listener is kept in a shared field, so a later call replaces the one that pending
     * broadcasts will use. The target is handed to the receiver before the thread starts, so a
     * network-state broadcast can be matched by BSSID. Failure codes: -1 when connectWifi fails,
     * -2 when no confirming broadcast arrives within the timeout.
     */
    public void connect(final WifiInfo info, final String password, final WifiConnectListener listener) {
        connectListener = listener;
        if (connectLock == null) {
            connectLock = new ReentrantLock();
            connectCondition = connectLock.newCondition();
        }
        receiver.setInfo(info);
        (new Thread(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnectStart(info);
                }
                Log.d("WifiFragment", "BSSID:" + wifiManager.getConnectionInfo().getBSSID() + "; Bssid:" + info.getBssid());
                // If the current BSSID already equals the target's, success is reported at once
                // with the current IP, and no configuration is touched.
                if (isWifiConnected() && wifiManager.getConnectionInfo().getBSSID().equals(info.getBssid())) {
                    if (connectListener != null) {
                        connectListener.onConnectSuccess(info, wifiManager.getConnectionInfo().getIpAddress());
                    }
                } else {
                    Log.d("WifiFragment", "connect registerReceiver " + receiver.isOrderedBroadcast());
                    connectLock.lock();
                    // The flag is cleared before registering, so a confirmation that arrives right
                    // after registration is not overwritten.
                    connectDone = false;
                    connectLock.unlock();
                    // The receiver is registered before connectWifi so the connected broadcast
                    // cannot arrive unobserved.
                    registerReceiver(new IntentFilter(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION));
                    boolean res = connectWifi(info.getSsid(), password, getType(info));
                    if (res) {
                        connectLock.lock();
                        try {
                            // Wait for the network state broadcast to confirm the connection
                            connectCondition.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                            // await returns on signal or timeout alike; success was already
                            // reported by the receiver, so only the missing confirmation is
                            // reported here.
                            if (!connectDone && connectListener != null) {
                                connectListener.onConnectFailed(info, -2);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        connectLock.unlock();
                    } else {
                        // This path returns early and skips the trailing unregisterReceiver, so it
                        // must unregister itself first.
                        unregisterReceiver();
                        if (connectListener != null) {
                            connectListener.onConnectFailed(info, -1);
                        }
                        return;
                    }
                    Log.d("WifiFragment", "connect unregisterReceiver");
                    unregisterReceiver();
                }
            }
        })).start();
    }

    /**
     * The SSID is wrapped in quotes, the form the platform expects for a text SSID. Bit indexes
     * follow WifiConfiguration.KeyMgmt (0 NONE, 1 WPA_PSK) and AuthAlgorithm (0 OPEN, 1 SHARED).
     * hiddenSSID lets the platform probe for the network by name.
     */
    public final WifiConfiguration createConfiguration(String wifiSsid, String wifiPassword, Data type) {
        Log.d("WifiFragment", "SSID = " + wifiSsid + "type = " + type);
        WifiConfiguration localWifiConfiguration = new WifiConfiguration();
        localWifiConfiguration.allowedAuthAlgorithms.clear();
        localWifiConfiguration.allowedGroupCiphers.clear();
        localWifiConfiguration.allowedKeyManagement.clear();
        localWifiConfiguration.allowedPairwiseCiphers.clear();
        localWifiConfiguration.allowedProtocols.clear();
        localWifiConfiguration.SSID = "\"" + wifiSsid + "\"";

        if (type == Data.WIFI_CIPHER_NOPASS) {
            localWifiConfiguration.allowedKeyManagement.set(0);
        } else if (type == Data.WIFI_CIPHER_WEP) {
            localWifiConfiguration.hiddenSSID = true;
            // The quoted key in slot 0 is treated as an ASCII WEP key, and wepTxKeyIndex points at
            // that slot.
            localWifiConfiguration.wepKeys[0] = "\"" + wifiPassword +"\"";
            localWifiConfiguration.allowedAuthAlgorithms.set(1);
            localWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            localWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            localWifiConfiguration.allowedGroupCiphers.set(GroupCipher.TKIP);
            localWifiConfiguration.allowedGroupCiphers.set(GroupCipher.CCMP);
            localWifiConfiguration.allowedKeyManagement.set(0);
            localWifiConfiguration.wepTxKeyIndex = 0;
        } else if (type == Data.WIFI_CIPHER_WPA) {
            localWifiConfiguration.preSharedKey = "\"" + wifiPassword + "\"";
            localWifiConfiguration.hiddenSSID = true;
            localWifiConfiguration.allowedAuthAlgorithms.set(0);
            localWifiConfiguration.allowedGroupCiphers.set(GroupCipher.TKIP);
            localWifiConfiguration.allowedKeyManagement.set(1);
            localWifiConfiguration.allowedPairwiseCiphers.set(PairwiseCipher.TKIP);
            localWifiConfiguration.allowedProtocols.set(Protocol.WPA);
            localWifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        } else if (type == Data.WIFI_CIPHER_WPA2) {
            localWifiConfiguration.preSharedKey = "\"" + wifiPassword + "\"";
            localWifiConfiguration.hiddenSSID = true;

            localWifiConfiguration.allowedAuthAlgorithms.set(0);
            localWifiConfiguration.allowedGroupCiphers.set(GroupCipher.TKIP);
            localWifiConfiguration.allowedKeyManagement.set(1);
            localWifiConfiguration.allowedPairwiseCiphers.set(PairwiseCipher.TKIP);
            localWifiConfiguration.allowedGroupCiphers.set(GroupCipher.CCMP);
            localWifiConfiguration.allowedPairwiseCiphers.set(PairwiseCipher.CCMP);
            localWifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        }
        return localWifiConfiguration;
    }

    /**
     * getCurrentNetworkId queries the connection again for each call, so disable and remove both
     * act on the id current at that moment.
     */
    public void disconnect() {
        if (isWifiConnected()) {
            wifiManager.disableNetwork(getCurrentNetworkId());
            wifiManager.removeNetwork(getCurrentNetworkId());
            wifiManager.disconnect();
        }
    }

    /**
     * -1 when not connected, the same sentinel connectWifi uses for no saved network.
     */
    public final int getCurrentNetworkId() {
        if (!isWifiConnected()) return -1;
        return wifiManager.getConnectionInfo().getNetworkId();
    }

    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks the connectivity service, not the Wi-Fi service, whether the Wi-Fi network type is
        // connected.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A live registration is removed first, so a search started while a connect waits swaps the
     * network-state filter for the scan filter.
     */
    public final void registerReceiver(IntentFilter filter) {
        if (receiverRegistered) {
            unregisterReceiver();
        }
        receiverRegistered = true;
        registeredFilter = filter;
        context.registerReceiver(receiver, filter);
    }

    /**
     * The flag makes repeated calls no-ops; registeredFilter keeps its old value.
     */
    public final void unregisterReceiver() {
        if (!receiverRegistered) return;
        receiverRegistered = false;
        context.unregisterReceiver(receiver);
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void releaseWifiLock() {
        if(wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Removes at most one leading and one trailing quote, e.g. "\"Home\"" becomes Home; null or
     * empty input is returned unchanged.
     */
    public final String stripQuotes(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.startsWith("\"")) {
                ssid = ssid.substring(1);
            }
            if (ssid.endsWith("\"")) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
        }
        return ssid;
    }

    public boolean setWifiEnabled(boolean flag) {
        return wifiManager.setWifiEnabled(flag);
    }

    /**
     * startScan only requests a scan; getScanResults returns the cached list at once, which may
     * come from an earlier scan.
     */
    public final List<ScanResult> scanWifi() {
        wifiManager.startScan();
        return wifiManager.getScanResults();
    }

    public List<WifiInfo> getWifiList() {
        return toWifiInfoList(scanWifi());
    }

    public void searchWifi(String keyword, SearchWifiListener listener) {
        searchListener = listener;
        if (searchLock == null) {
            searchLock = new ReentrantLock();
            searchCondition = searchLock.newCondition();
        }
        (new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("WifiFragment", "search registerReceiver");
                searchLock.lock();
                // Cleared before registering so a fast scan broadcast is not overwritten.
                scanDone = false;
                searchLock.unlock();
                final IntentFilter searchFilter = new IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                registerReceiver(searchFilter);
                if (searchListener != null) {
                    searchListener.onScanStart();
                }
                // The scan starts only after registration and onScanStart, so its results
                // broadcast reaches the receiver.
                wifiManager.startScan();
                searchLock.lock();
                try {
                    // Wait for the scan results broadcast
                    searchCondition.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    // The timeout error fires only if handleScanResults never ran; an empty or
                    // successful result was already reported by the receiver.
                    if (!scanDone && searchListener != null) {
                        searchListener.onSearchError(ErrorType.SEARCH_WIFI_TIMEOUT);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                searchLock.unlock();
                Log.d("WifiFragment", "search unregisterReceiver");
                // Reference comparison: if a connect registered its own filter meanwhile, that
                // registration is left in place.
                if (registeredFilter == searchFilter) {
                    unregisterReceiver();
                }
            }
        })).start();
    }

    /**
     * Keeps entries whose SSID is non-empty, not ad hoc ([IBSS]) and starts, after trimming, with
     * a fixed prefix. Level and frequency become strings, e.g. -55 gives "-55". Capabilities are
     * upper-cased so getType's matching works. The entry whose SSID equals the current one gets
     * setSecured(true), and the list is sorted by WifiInfo's natural order.
     */
    public final List<WifiInfo> toWifiInfoList(List<ScanResult> scanResults) {
        List<WifiInfo> wifiInfoList = new ArrayList<>();
        if (scanResults != null) {
            String currentSsid = "";
            if(isWifiConnected()) {
                currentSsid = getCurrentSsid();
            }
            for (ScanResult sr : scanResults) {
                if (sr.SSID != null && sr.SSID.length() != 0
                        && !sr.capabilities.contains("[IBSS]")
                        && sr.SSID.trim().startsWith("Rockchip-SoftAp")) {

                    WifiInfo info = new WifiInfo();
                    info.setConnected(false);
                    info.setSsid(sr.SSID);
                    info.setSignalLevel(sr.level + "");
                    info.setFrequency(sr.frequency + "");
                    info.setBssid(sr.BSSID + "");
                    boolean isSecured = sr.SSID.equals(currentSsid);
                    info.setSecured(isSecured);
                    info.setFlags(sr.capabilities.toUpperCase());

                    wifiInfoList.add(info);
                }
            }
            Collections.sort(wifiInfoList);
        }
        return wifiInfoList;
    }

    /**
     * One instance serves both search and connect; info is the connect target used to match
     * BSSIDs.
     */
    public class WifiReceiver extends BroadcastReceiver{

        public WifiInfo info;

        public WifiReceiver(WifiInfo info) {
            this.info = info;
        }

        public WifiReceiver() { }

        public void setInfo(WifiInfo info) {
            this.info = info;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the broadcast action; actions not listed are ignored.
            switch (intent.getAction()) {
                case android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    handleScanResults(intent);
                    break;
                case android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION:
                    handleWifiStateChanged(intent);
                    break;
                case android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    handleNetworkStateChanged(intent);
                    break;
                default:
                    break;
            }
        }

        /**
         * Success needs a connected NetworkInfo, a Wi-Fi info extra whose BSSID equals the
         * target's, and a non-empty current SSID. Any other state change is ignored and leaves the
         * worker waiting. The callback runs before the signal, so it has finished by the time the
         * worker thread resumes.
         */
        public final void handleNetworkStateChanged(Intent intent) {
            Log.d("WifiFragment", "handleNetworkStateChanged...");
            NetworkInfo networkInfo = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null && networkInfo.isConnected()) {
                android.net.wifi.WifiInfo connectedWifiInfo = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_WIFI_INFO);
                if (connectedWifiInfo != null && info != null) {
                    if (connectedWifiInfo.getBSSID().equals(info.getBssid()) && !TextUtils.isEmpty(getCurrentSsid())) {
                        if (connectListener != null) {
                            connectListener.onConnectSuccess(info, connectedWifiInfo.getIpAddress());
                        }
                        connectLock.lock();
                        connectDone = true;
                        connectCondition.signalAll();
                        connectLock.unlock();
                    }
                }
            }
        }

        public final void handleWifiStateChanged(Intent intent) {
            int wifiState = intent.getIntExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE,0);
        }

        public final void handleScanResults(Intent intent) {
            // SSIDs are collected only to test for emptiness; the full results are then filtered
            // by toWifiInfoList, which can still give an empty list to onSearchResult.
            List<String> scanWifiList = new ArrayList<>();
            List<ScanResult> scanResults = wifiManager.getScanResults();

            for (ScanResult results : scanResults) {
                scanWifiList.add(results.SSID);
            }

            if (scanWifiList.isEmpty()) {
                if (searchListener != null) {
                    searchListener.onSearchError(ErrorType.NO_WIFI_FOUND);
                }
            } else {
                if (searchListener != null) {
                    searchListener.onSearchResult(toWifiInfoList(scanResults));
                }
            }

            // The flag is set and the waiter signalled whether results were found or not, so the
            // worker never reports a timeout after this point.
            searchLock.lock();
            scanDone = true;
            searchCondition.signalAll();
            searchLock.unlock();
        }
    }
}
