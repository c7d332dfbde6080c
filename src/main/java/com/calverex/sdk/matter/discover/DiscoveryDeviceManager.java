/*
 * Runs Matter device discovery over Bluetooth LE scanning through ThingMatterBleScanManager and
 * mDNS/NSD browsing through DiscoverServiceImp. Each hit becomes a DiscoveryBean that is handed to
 * every registered OnDeviceDiscoveredListener. autoSearchDevice forwards everything it finds.
 * searchDevice filters results by the setup payload's discriminator and chooses mDNS only, BLE
 * only, both channels, or a certified-mode path. stopDiscovery ends both scans and empties the
 * shared listener list, so listeners must be registered again before the next search.
 */
package com.calverex.sdk.matter.discover;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.api.IMatterNsdDiscoverListener;
import com.calverex.sdk.matter.discover.bean.DiscoveryBean;
import com.calverex.sdk.matter.discover.ble.ThingMatterBleScanManager;
import com.calverex.sdk.matter.discover.ble.bean.ThingMatterLeBean;
import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.sdk.matterlib.DiscriminatorMatcher;
import com.calverex.sdk.matterlib.MatterBleScanCallback;
import com.calverex.sdk.matterlib.OnDeviceDiscoveredListener;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.enums.DiscoveryCapability;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public enum DiscoveryDeviceManager {
    /**
     * Enum singleton, so every search path shares this one instance's listener list.
     */
    INSTANCE;

    private static final String TAG = "thing_matter DiscoveryDevice";

    /**
     * Scan callbacks and callers on other threads all touch this list. CopyOnWriteArrayList lets a
     * callback iterate a snapshot while listeners are added or removed, so a listener added during
     * a dispatch only sees later results.
     */
    private final List<OnDeviceDiscoveredListener> mDiscoveryListenerList = new CopyOnWriteArrayList<>();

    /**
     * 可能包含两种方式的广播一次性发现
     */
    public void autoSearchDevice() {
        // The BLE scan starts with the fixed timeout value 180000L. Unlike searchDevice, no
        // discriminator filter is applied, so every result the scan manager reports reaches the
        // listeners.
        ThingMatterBleScanManager.INSTANCE.startScan(180000L, new MatterBleScanCallback() {
            @Override
            public void onScanResult(ScanLeBean bean, int discriminatorInt) {
                // parseObject is cast without a check, so the scan manager must attach a
                // ThingMatterLeBean to each result it delivers.
                ThingMatterLeBean bleBean = (ThingMatterLeBean) bean.parseObject;
                for (OnDeviceDiscoveredListener listener : mDiscoveryListenerList) {
                    // A new bean is built for each listener, but featureInfo is the same object
                    // taken from bleBean, so one listener changing it is seen by the others. The
                    // discriminatorInt argument is not stored on the bean here.
                    DiscoveryBean discoveryBean = new DiscoveryBean();
                    discoveryBean.setDeviceType(bleBean.getDeviceType());
                    discoveryBean.setThingMatter(bleBean.isThingMatter());
                    discoveryBean.featureInfo = bleBean.featureInfo;
                    discoveryBean.setDiscoveryType(DiscoveryResult.DiscoveryType.BLE);
                    discoveryBean.setParseObject(bean);
                    listener.onDeviceDiscovered(discoveryBean);
                }
            }

            @Override
            public void onScanFailed(int code) {
                // A BLE failure is only logged. The mDNS half started below keeps running, and
                // listeners get no error.
                L.w(TAG, "ble scan failed, errorCode = " + code);
            }
        });

        // Started right after the BLE scan without waiting for it, so both channels run in
        // parallel with the same timeout value.
        DiscoverServiceImp.getInstance().startDiscoveryServicesByNsd(180000L,
                new IMatterNsdDiscoverListener() {
                    @Override
                    public void matterDnsDiscover(MatterDiscoveryInfo matterDiscoveryInfo) {
                        // Records that advertise the enhanced commissioning method are dropped
                        // here, and only the rest are reported.
                        if (matterDiscoveryInfo.isEnhanceCommissioningMethod()) {
                            L.i(TAG, "only support base thing gateway matter");
                            return;
                        }
                        for (OnDeviceDiscoveredListener listener : mDiscoveryListenerList) {
                            DiscoveryBean discoveryBean = new DiscoveryBean();
                            discoveryBean.setDeviceType(MatterDeviceTypeEnum.ON_NETWORK);
                            // For mDNS results, a non-null rotating identifier is what marks the
                            // device as a Thing Matter device.
                            discoveryBean.setThingMatter(matterDiscoveryInfo.thingRotatingDeviceIdentifier != null);
                            discoveryBean.setDiscoveryType(DiscoveryResult.DiscoveryType.MDNS);
                            // Unlike the BLE branch, the bean's own featureInfo is written into
                            // rather than replaced by a shared object.
                            discoveryBean.featureInfo.msv = matterDiscoveryInfo.msv;
                            // When uuidInfo reports a multi-gateway device, config bit 1 is
                            // enabled. A null uuidInfo leaves the bits unchanged.
                            if (null != matterDiscoveryInfo.uuidInfo && matterDiscoveryInfo.uuidInfo.isMultiGw()) {
                                discoveryBean.featureInfo.setConfigBitEnable(1);
                            }
                            discoveryBean.setParseObject(matterDiscoveryInfo);
                            listener.onDeviceDiscovered(discoveryBean);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        L.w(TAG, "startDiscoveryServicesByNsd error: " + errorMsg);
                    }
                });
    }

    /**
     * Null is ignored. Duplicates are not checked, so registering the same listener twice delivers
     * each result to it twice.
     */
    public void registerSearchListener(OnDeviceDiscoveredListener onDiscoveredListener) {
        if (null != onDiscoveredListener) {
            mDiscoveryListenerList.add(onDiscoveredListener);
        }
    }

    /**
     * List.remove drops only the first occurrence, so a listener registered twice keeps receiving
     * each result once.
     */
    public void unregisterSearchListener(OnDeviceDiscoveredListener onDiscoveredListener) {
        if (null != onDiscoveredListener) {
            mDiscoveryListenerList.remove(onDiscoveredListener);
        }
    }

    /**
     * Reads the discriminator on the calling thread, then decides and starts the search on
     * ThingExecutor. mDNS is turned on when ON_NETWORK is in the capabilities or the discriminator
     * is short. Exactly {ON_NETWORK} gives mDNS only, any other set with mDNS on gives both
     * channels, and otherwise only BLE is scanned. For example, {BLE, ON_NETWORK} has size 2 and
     * goes to dualChannelScan. {BLE} with a long discriminator scans BLE only, while {BLE} with a
     * short one scans both.
     */
    public void searchDevice(long timeout, SetupPayload payload) {
        SetupPayload.Discriminator discriminator = payload.discriminator;
        int discriminatorValue = discriminator.value;
        boolean shortDiscriminator = discriminator.shortDiscriminator;
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                Set<DiscoveryCapability> discoveryCapabilities = payload.discoveryCapabilities;
                boolean discoverOnNetwork = discoveryCapabilities.contains(DiscoveryCapability.ON_NETWORK);
                // A short discriminator forces mDNS on even when the payload doesn't list
                // ON_NETWORK, so such a payload never takes the BLE-only branch.
                if (shortDiscriminator) {
                    L.i(TAG, "short discriminator start discovery.");
                    discoverOnNetwork = true;
                }

                // Certified mode takes precedence over every channel choice and hands the live
                // listener list to CertifiedUtil. Nothing below runs in that mode.
                if (CertifiedUtil.isCertifiedMode()) {
                    CertifiedUtil.startCertifiedDiscovery(timeout, discriminatorValue,
                            shortDiscriminator, mDiscoveryListenerList);
                    return;
                }

                if (discoverOnNetwork) {
                    // Only a payload whose sole capability is ON_NETWORK skips BLE. A short
                    // discriminator with other capabilities, or with none, still reaches the
                    // dual-channel branch.
                    if (discoveryCapabilities.size() == 1 && discoveryCapabilities.contains(DiscoveryCapability.ON_NETWORK)) {
                        L.i(TAG, "discover only mDns");
                        DiscoverServiceImp.getInstance().startDiscoveryServicesByNsd(timeout,
                                new IMatterNsdDiscoverListener() {
                                    @Override
                                    public void matterDnsDiscover(MatterDiscoveryInfo matterDiscoveryInfo) {
                                        // 判断是否为监听的目标设备
                                        if (DiscriminatorMatcher.matchDiscriminator(matterDiscoveryInfo.discriminator, discriminatorValue, shortDiscriminator)) {
                                            // 对于每个需要被通知搜索到目标设备的监听器
                                            for (OnDeviceDiscoveredListener listener : mDiscoveryListenerList) {
                                                // Unlike autoSearchDevice, this path records the
                                                // matched discriminator on the bean and applies no
                                                // enhanced-commissioning filter.
                                                DiscoveryBean discoveryBean = new DiscoveryBean();
                                                discoveryBean.setDeviceType(MatterDeviceTypeEnum.ON_NETWORK);
                                                discoveryBean.setThingMatter(matterDiscoveryInfo.thingRotatingDeviceIdentifier != null);
                                                discoveryBean.setDiscoveryType(DiscoveryResult.DiscoveryType.MDNS);
                                                discoveryBean.setParseObject(matterDiscoveryInfo);
                                                discoveryBean.setDiscoveryDiscriminator(matterDiscoveryInfo.discriminator);
                                                discoveryBean.featureInfo.msv = matterDiscoveryInfo.msv;

                                                if (null != matterDiscoveryInfo.uuidInfo && matterDiscoveryInfo.uuidInfo.isMultiGw()) {
                                                    discoveryBean.featureInfo.setConfigBitEnable(1);
                                                }
                                                // 回调通知监听器搜索到目标设备
                                                listener.onDeviceDiscovered(discoveryBean);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        // 通知所有监听器搜索错误
                                        for (OnDeviceDiscoveredListener listener : mDiscoveryListenerList) {
                                            listener.onError(errorCode, errorMsg);
                                        }
                                        // After reporting the error, this callback detaches itself
                                        // from DiscoverServiceImp, so later events from the
                                        // service don't reach it.
                                        DiscoverServiceImp.getInstance().removeDiscoverListener(this);
                                    }
                                });
                    } else {
                        L.i(TAG, "discover ble first");
                        dualChannelScan(discoverOnNetwork, timeout, discriminatorValue, shortDiscriminator);
                    }
                } else {
                    L.i(TAG, "discover only ble ");
                    // Set once any matching advertisement has been delivered. After that, a scan
                    // failure is no longer reported as a search error.
                    AtomicBoolean hadNotifySearchResult = new AtomicBoolean(false);
                    ThingMatterBleScanManager.INSTANCE.startScan(timeout, new MatterBleScanCallback() {
                        @Override
                        public void onScanResult(ScanLeBean bean, int discriminatorInt) {
                            // Advertisements whose parsed discriminator doesn't match the
                            // payload's, in its short or long form, are ignored without notice.
                            if (DiscriminatorMatcher.matchBleDiscriminator(discriminatorInt, discriminatorValue, shortDiscriminator, true)) {
                                hadNotifySearchResult.set(true);
                                ThingMatterLeBean bleBean = (ThingMatterLeBean) bean.parseObject;
                                for (OnDeviceDiscoveredListener listener : mDiscoveryListenerList) {
                                    DiscoveryBean discoveryBean = new DiscoveryBean();
                                    discoveryBean.setDeviceType(bleBean.getDeviceType());
                                    discoveryBean.setThingMatter(bleBean.isThingMatter());
                                    discoveryBean.setDiscoveryDiscriminator(discriminatorInt);
                                    discoveryBean.setDiscoveryType(DiscoveryResult.DiscoveryType.BLE);
                                    discoveryBean.featureInfo = bleBean.featureInfo;
                                    discoveryBean.setParseObject(bean);
                                    listener.onDeviceDiscovered(discoveryBean);
                                }
                            }
                        }

                        @Override
                        public void onScanFailed(int code) {
                            L.w(TAG, "ble scan failed, errorCode = " + code);
                            // Error code 3034 goes to listeners only when nothing has been found
                            // yet. For example, a failure after one match is only logged.
                            if (!hadNotifySearchResult.get()) {
                                for (OnDeviceDiscoveredListener listener : mDiscoveryListenerList) {
                                    listener.onError("3034"
                                            , "Bluetooth scan failed, errorCode = " + code);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs BLE and mDNS in parallel with the same timeout and discriminator filter, and reports
     * matches from either channel to all listeners. A device reachable both ways can therefore be
     * reported once per channel.
     */
    private void dualChannelScan(boolean discoverOnNetwork, long timeout, int discriminatorValue, boolean shortDiscriminator) {
        ThingMatterBleScanManager.INSTANCE.startScan(timeout, new MatterBleScanCallback() {
            @Override
            public void onScanResult(ScanLeBean bean, int discriminatorInt) {
                if (DiscriminatorMatcher.matchBleDiscriminator(discriminatorInt, discriminatorValue, shortDiscriminator, true)) {
                    ThingMatterLeBean bleBean = (ThingMatterLeBean) bean.parseObject;
                    for (OnDeviceDiscoveredListener listener : mDiscoveryListenerList) {
                        DiscoveryBean discoveryBean = new DiscoveryBean();
                        discoveryBean.setDeviceType(bleBean.getDeviceType());
                        discoveryBean.setThingMatter(bleBean.isThingMatter());
                        discoveryBean.setDiscoveryType(DiscoveryResult.DiscoveryType.BLE);
                        discoveryBean.setParseObject(bean);
                        discoveryBean.featureInfo = bleBean.featureInfo;
                        discoveryBean.setDiscoveryDiscriminator(discriminatorInt);
                        listener.onDeviceDiscovered(discoveryBean);
                    }
                }
            }

            @Override
            public void onScanFailed(int code) {
                // Unlike the BLE-only path, listeners are not told of this failure, and the mDNS
                // half keeps running.
                L.w(TAG, "ble scan failed, errorCode = " + code);
            }
        });

        DiscoverServiceImp.getInstance().startDiscoveryServicesByNsd(timeout,
                new IMatterNsdDiscoverListener() {
                    @Override
                    public void matterDnsDiscover(MatterDiscoveryInfo matterDiscoveryInfo) {
                        // A record is dropped only when discoverOnNetwork is false and the record
                        // is not enhanced commissioning. searchDevice calls this method only with
                        // discoverOnNetwork true, so from there every record reaches the
                        // discriminator check.
                        if (!discoverOnNetwork && !matterDiscoveryInfo.isEnhanceCommissioningMethod()) {
                            L.w(TAG, "not on_network or not ECM.");
                            return;
                        }

                        // 判断是否为监听的目标设备
                        if (DiscriminatorMatcher.matchDiscriminator(matterDiscoveryInfo.discriminator, discriminatorValue, shortDiscriminator)) {
                            // 对于每个需要被通知搜索到目标设备的监听器
                            for (OnDeviceDiscoveredListener listener : mDiscoveryListenerList) {

                                DiscoveryBean discoveryBean = new DiscoveryBean();
                                discoveryBean.setDeviceType(MatterDeviceTypeEnum.ON_NETWORK);
                                discoveryBean.setThingMatter(matterDiscoveryInfo.thingRotatingDeviceIdentifier != null);
                                discoveryBean.setDiscoveryType(DiscoveryResult.DiscoveryType.MDNS);
                                discoveryBean.setParseObject(matterDiscoveryInfo);
                                discoveryBean.featureInfo.msv = matterDiscoveryInfo.msv;

                                if (null != matterDiscoveryInfo.uuidInfo && matterDiscoveryInfo.uuidInfo.isMultiGw()) {
                                    discoveryBean.featureInfo.setConfigBitEnable(1);
                                }

                                discoveryBean.setDiscoveryDiscriminator(matterDiscoveryInfo.discriminator);
                                // 回调通知监听器搜索到目标设备

                                listener.onDeviceDiscovered(discoveryBean);
                            }
                        } else {
                            // Non-matching records are only logged at debug level, with both
                            // discriminators and the short flag shown for comparison.
                            L.d(TAG, "**** matterDiscoveryInfo.discriminator"
                                    + matterDiscoveryInfo.discriminator
                                    + " origin: " + discriminatorValue
                                    + " shortDiscriminator: " + shortDiscriminator);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Unlike the mDNS-only path, listeners are not notified of the NSD error.
                        // The error is only logged and the callback detached.
                        L.w(TAG, "startDiscoveryServicesByNsd error: " + errorMsg);
                        DiscoverServiceImp.getInstance().removeDiscoverListener(this);
                    }
                });
    }

    /**
     * Stops BLE, clears the listeners, then stops NSD. Results arriving after the clear reach no
     * one, and this applies to autoSearchDevice as well as searchDevice.
     */
    public void stopDiscovery() {
        L.i(TAG, "stopDiscovery() called stop ble & stop mdns");
        ThingMatterBleScanManager.INSTANCE.stopScan();
        mDiscoveryListenerList.clear();
        DiscoverServiceImp.getInstance().stopDiscoveryServices();
    }
}
