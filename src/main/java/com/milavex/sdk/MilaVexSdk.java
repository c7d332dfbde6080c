/*
 * Keeps one shared SDK object that sets itself up once and reports the result through the config's
 * callback. init stores the context and config, splits an optional channel suffix off the appId,
 * then prepares cache folders, network helpers, device info and session tracking. initTracking
 * then starts services, crash reporting and retry tracking, and queues cache cleanup on a
 * background executor. After that the shared initialized flag is set, an init event is saved with
 * the elapsed time, and the callback is told of success. Later init calls that find the flag set
 * only report success again.
 */
package com.milavex.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.MilaVexSdkConfig;
import com.milavex.sdk.base.models.point.PointAd;
import com.milavex.sdk.share.common.track.AdTracker;
import com.milavex.sdk.share.common.track.TrackManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MilaVexSdk {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object; the lint suppression is needed because the object holds a Context.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile MilaVexSdk instance;
    /**
     * Static, so it is shared by every object of this class. It is set only after initTracking
     * returns, and init, setTrackingEnabled and isInitialized read it.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Defaults to true; trackInitEvent reports it inverted, so "is_p" is "0" while tracking is
     * enabled.
     */
    public boolean trackingEnabled = true;
    public Context context;
    public MilaVexSdkConfig config;
    public String buildTime = "2025-09-09 19:27:02";

    /**
     * Registers the config, log and ads URLs read from AdConfigManager as request tags, then
     * initializes NetworkHelper and its request queue with the given context.
     */
    public static void initHelpers(Context context) {
        String initUrl = AdConfigManager.getAppConfigUrl();
        NetworkHelper.addRequestTag(initUrl);
        String reportUrl = AdConfigManager.getInstance().getLogUrl();
        NetworkHelper.addRequestTag(reportUrl);
        String adsUrl = AdConfigManager.getInstance().getAdsUrl();
        NetworkHelper.addRequestTag(adsUrl);
        NetworkHelper.initialize(context);
        NetworkHelper.initRequestQueue(context);
    }

    /**
     * Returns null until init has stored a context, so callers that run before init must handle
     * null.
     */
    public Context getContext() {
        if (context != null) {
            return context.getApplicationContext();
        }
        return null;
    }

    public static void runInitModules(MilaVexSdk sdk) {
        sdk.initModules();
    }

    /**
     * The crash reporter is installed only when AdConfigManager enables crash reports, and each
     * crash is then saved to the database through PointEventReporter.
     */
    public static void startUpdater() {
        if (AdConfigManager.getInstance().isReportCrashEnabled()) {
            CrashReporter.getInstance().install();
            CrashReporter.getInstance().addListener(PointEventReporter::saveCrashToDb);
        }
    }

    public static MilaVexSdk getInstance() {
        if (instance == null) {
            synchronized (MilaVexSdk.class) {
                if (instance == null) {
                    instance = new MilaVexSdk();
                }
            }
        }
        return instance;
    }

    public static String getVersion() {
        return "4.2.2.1";
    }

    /**
     * initTracking applies the tracking flag, refreshes the ad config, starts both services and
     * crash reporting, and then begins retrying tracking.
     */
    public final void initTracking() {
        InstanceConfig.getInstance().setEnabled(isTrackingEnabled(), true);
        AdConfigManager.getInstance().refreshNow();
        initDownloadService();
        initAppInstallService();
        startUpdater();
        // Both callbacks are empty, so track results are not acted on here.
        TrackManager.getInstance().setListener(new TrackManager.TrackCallback() {
            @Override
            public void onSuccess(AdTracker adTracker, NetworkResponse httpResponse) {
            }

            @Override
            public void onError(AdTracker adTracker, RequestError error) {
            }
        });
        TrackManager.getInstance().startRetryTracking();

        // Cleanup runs off the calling thread, and any exception is swallowed, so a failed cleanup
        // cannot make init fail.
        ThreadManager.BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runInitModules(MilaVexSdk.this);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Deletes cached native, splash and downloaded-APK files and the image cache, then removes
     * expired settings rows.
     */
    public final void initModules() {
        AdCache.cleanNativeAdFiles();
        AdCache.cleanSplashAdCache();
        AdCache.cleanSplashAdFiles();
        AdCache.cleanDownloadApkFiles();
        ImageManager.getSharedInstance(getContext()).cleanCache();
        AdSettingDbHelper.getInstance().deleteExpired();
    }

    /**
     * Builds an init record with label "100", acType "init" and the load duration in milliseconds
     * passed in by init.
     */
    public final void trackInitEvent(long duration) {
        PointAd ad = new PointAd();
        ad.setLabel("100");
        ad.setAcType("init");
        ad.setLoadTs(duration);
        HashMap<String, Object> extraData = new HashMap<>();
        try {
            // getCustomData returns null when no config is stored; a serialization failure is only
            // logged, and the remaining keys are still added below.
            if (getCustomData() != null && !getCustomData().isEmpty()) {
                String customDataStr = DataSerializer.serialize(getCustomData());
                if (!TextUtils.isEmpty(customDataStr)) {
                    extraData.put("c_data", customDataStr);
                    ad.setExtraData(extraData);
                }
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("trackInitEvent", e);
            PointEventReporter.logThrowable(e);
        }
        // setExtraData is called again here so that the map, with these keys, is attached even
        // when custom data was absent or failed to serialize.
        extraData.put("is_p", isTrackingEnabled() ? "0" : "1");
        extraData.put("is_new", AdConfigManager.getInstance().getFirstRun() + "");
        ad.setExtraData(extraData);
        try {
            JSONObject extJson = new JSONObject();
            // The "https" flag is written only when cleartext traffic is not permitted. A failure
            // here leaves the ext field unset but still lets the record be saved.
            extJson.put("app_label", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            if (!NetworkPolicyUtils.isCleartextPermitted()) {
                extJson.put("https", 1);
            }
            ad.setExt(extJson.toString());
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("trackInitEvent", e);
            PointEventReporter.logThrowable(e);
        }
        PointEventReporter.fillDeviceInfo(ad);
        ad.save();
    }

    public final void initDownloadService() {
        try {
            ServiceCore.startService("download_service", true);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("initDownloadService fail", e);
        }
    }

    public final void initAppInstallService() {
        try {
            ServiceCore.startService("appinstall_service", true);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("initAppInstallService fail", e);
        }
    }

    /**
     * Reads config without a null check, so it relies on init having stored a non-null config
     * first.
     */
    public final void notifyInitSuccess() {
        Logger2.logDebug("initSuccBack " + config.initCallback);
        if (config.initCallback != null) {
            config.initCallback.onSuccess();
        }
    }

    public String getAppId() {
        if (config != null) {
            return config.appId;
        }
        return "";
    }

    public Map<String, Object> getCustomData() {
        if (config != null) {
            return config.customData;
        }
        return null;
    }

    /**
     * "oaid" is always put, even when the provider returns an empty value, while "aid" and "imei"
     * are added only when non-empty.
     */
    public HashMap<String, Object> getDeviceIds() {
        HashMap<String, Object> deviceIds = new HashMap<>();
        String oaid = DeviceInfoProvider.getInstance().getOaidFromSdkSafe();
        deviceIds.put("oaid", oaid);
        if (!TextUtils.isEmpty(DeviceInfoProvider.getInstance().getAndroidId())) {
            deviceIds.put("aid", DeviceInfoProvider.getInstance().getAndroidId());
        }
        if (!TextUtils.isEmpty(DeviceInfoProvider.getInstance().getDeviceIdDefault())) {
            deviceIds.put("imei", DeviceInfoProvider.getInstance().getDeviceIdDefault());
        }
        return deviceIds;
    }

    public MilaVexSdkConfig getConfig() {
        return config;
    }

    /**
     * Synchronized so that concurrent init calls run one after another. The config and context are
     * overwritten before any check, including when the SDK is already initialized.
     */
    public synchronized void init(Context context, MilaVexSdkConfig config) {
        Log.d("MilaVexSDK", "---sdk init hasInit: " + buildTime + " " + initialized + " " + config);
        long startTime = System.currentTimeMillis();
        try {
            this.config = config;
            this.context = context;
            if (initialized.get()) {
                notifyInitSuccess();
                return;
            }

            // Thrown into the catch below, which calls onFail with this message when a callback
            // exists.
            if (context == null || config == null) {
                throw new RuntimeException("init context or config is null");
            }

            Logger2.logDebug("==== enter MilaVexSdk init method ======");

            // Fails and returns only when a callback is present; without one, init continues with
            // the empty appId.
            if (TextUtils.isEmpty(this.config.appId)) {
                if (this.config.initCallback != null) {
                    this.config.initCallback.onFail(AdError.ERROR_AD_INIT_FAIL.getErrorCode(), "appId为空");
                    return;
                }
            }

            // an appId of the form "appId_channelId" also carries the channel id
            String appKeyAll = this.config.appId;
            // Example: "abc_42" gives appId "abc" and channelId "42"; for "a_b_c" only "a" and "b"
            // are used.
            if (appKeyAll.split("_").length > 1) {
                config.appId = appKeyAll.split("_")[0];
                config.channelId = appKeyAll.split("_")[1];
            }

            if (!TextUtils.isEmpty(this.config.userId)) {
                DeviceInfoProvider.setAppTag(this.config.userId);
            }

            TaskHelper.startScheduleThread();
            CacheDirs.initCacheFolders(this.context, "milavex");
            initHelpers(this.context);
            NetworkPolicyUtils.refreshCleartextPolicy();
            DeviceInfoProvider.getInstance().init(this.context);
            // The cast requires the application context to be an Application.
            SessionTracker.getInstance((Application) context.getApplicationContext());
            initTracking();
            // The flag is set before the init event is recorded, so an exception in trackInitEvent
            // still leaves the SDK marked initialized while the catch reports failure.
            initialized.set(true);
            trackInitEvent(System.currentTimeMillis() - startTime);
            notifyInitSuccess();
        } catch (Throwable e) {
            if (this.config != null && this.config.initCallback != null) {
                Logger2.logDebug("invoke init callback failed");
                this.config.initCallback.onFail(AdError.ERROR_AD_INIT_FAIL.getErrorCode(), e.getMessage());
            }
            Logger2.logErrorWithThrowable("init exception", e);
            PointEventReporter.logThrowable(e);
        }
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    /**
     * The change is pushed to InstanceConfig only after init and only when the value actually
     * changes. Before init, initTracking applies the stored value instead.
     */
    public void setTrackingEnabled(boolean enabled) {
        boolean isNeedRefresh = trackingEnabled != enabled;
        this.trackingEnabled = enabled;
        if (initialized.get() && isNeedRefresh) {
            InstanceConfig.getInstance().setEnabled(enabled, true);
        }
    }

    /**
     * Unregisters the network callback through the static instance's context, not this object's,
     * and logs any error without rethrowing it.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        try {
            if (instance != null && instance.context != null) {
                DeviceUtils.unregisterNetworkCallback(instance.context);
                Logger2.logDebug("MilaVexSdk cleanup completed");
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("MilaVexSdk cleanup error: ", e);
        }
    }
}
