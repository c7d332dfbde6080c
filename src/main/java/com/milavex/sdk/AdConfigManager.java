package com.milavex.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.milavex.sdk.base.models.config.Android;
import com.milavex.sdk.base.models.config.Common;
import com.milavex.sdk.base.models.config.NativeConfig;
import com.milavex.sdk.base.models.config.RvConfig;
import com.milavex.sdk.base.models.config.SdkConfig;
import com.milavex.sdk.base.models.config.SdkConfigResponse;
import com.milavex.sdk.base.models.config.SplashConfig;
import com.milavex.sdk.base.models.config.UrlConfig;
import com.milavex.sdk.base.models.rtb.ExtField;
import com.milavex.sdk.share.common.track.TrackManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class AdConfigManager 
{
    public static AdConfigManager instance;
    public static boolean gdprRegion = false;
    public static int testServerMode = 0;
    public long firstInstallTime;
    public final Handler mainHandler;
    public final Runnable refreshTask;
    public final boolean autoRefresh;
    public long configRefreshInterval = 0;
    public static String customBaseUrl = "";
    public static boolean configRequestFailed = false;

    public int firstRun = 1;
    public int feedbackSwitch = 0;
    public SdkConfig currentConfig = null;
    public SdkConfig defaultConfig = null;

    public static boolean isGdprRegion() 
    {
        return gdprRegion;
    }

    public static boolean isTestServer() 
    {
        return testServerMode != 0;
    }

    public static String getBaseUrl() 
    {
        if (!TextUtils.isEmpty(customBaseUrl)) {
            return customBaseUrl;
        }

        if (isTestServer()) {
            return "http://203.0.113.10:10090";
        } else {
            return "https://api.example";
        }
    }

    public static String getAppConfigUrl() 
    {
        return getBaseUrl() + "/sdk/app_cfg";
    }

    public static AdConfigManager getInstance() 
    {
        if (instance == null) 
        {
            synchronized (AdConfigManager.class) 
            {
                if (instance == null) 
                {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public int getFirstRun() 
    {
        return firstRun;
    }

    public final void buildDefaultConfig() {
        if (defaultConfig == null) {
            SdkConfig.Builder configBuilder = new SdkConfig.Builder();
            
            // Build common_config
            Common.Builder commonBuilder = new Common.Builder();
            
            // urlConfig
            UrlConfig.Builder urlBuilder = new UrlConfig.Builder();
            urlBuilder.setAds(this.getAdGetUrl());
            urlBuilder.setLog(this.getTicksUrl());
            commonBuilder.setUrlConfig(urlBuilder.build());
            
            // rvConfig
            RvConfig.Builder rvBuilder = new RvConfig.Builder();
            rvBuilder.setCacheTop(20);
            rvBuilder.setAdLoadTimeout(20);
            commonBuilder.setRvConfig(rvBuilder.build());
            
            // splashConfig
            SplashConfig.Builder splashBuilder = new SplashConfig.Builder();
            splashBuilder.setCacheTop(20);
            splashBuilder.setAdLoadTimeout(5);
            commonBuilder.setSplashConfig(splashBuilder.build());
            
            // nativeConfig
            NativeConfig.Builder nativeBuilder = new NativeConfig.Builder();
            nativeBuilder.setCacheTop(20);
            nativeBuilder.setAdLoadTimeout(20);
            commonBuilder.setNativeConfig(nativeBuilder.build());
            
            // Set other common config fields
            commonBuilder.setConfigRefresh(300);
            commonBuilder.setIsGdprRegion(false);
            commonBuilder.setTrackingExpirationTime(86400);
            commonBuilder.setTrackingRetryInterval(180);
            commonBuilder.setMaxSendLogRecords(50);
            commonBuilder.setSendLogInterval(3);
            
            // Build android_config
            Android.Builder androidBuilder = new Android.Builder();
            androidBuilder.setDisableBootMark(false);
            androidBuilder.setDisableUpOaid(1);
            androidBuilder.setEnableReportCrash(false);
            androidBuilder.setApkExpiredTime(259200);
            androidBuilder.setAndroidFlag(false);
            androidBuilder.setExtraFlag(false);
            androidBuilder.setOaidApiIsDisable(true);
            
            // Set builders to configBuilder
            configBuilder.setCommon(commonBuilder.build());
            configBuilder.setAndroid(androidBuilder.build());
            
            defaultConfig = configBuilder.build();
        }
    }

    public final void loadConfigFromFile() 
    {
        // DeviceInfoProvider不可用时直接使用默认配置
        if (DeviceInfoProvider.getInstance() == null) {
            applyConfigInstance(defaultConfig);
            return;
        }
        
        String savedVersion = SeedStore.getString2("milavex_sdk_version");
        File file = new File(CacheDirs.getCachePath() + "/" + "milavex_config");
        boolean exists = file.exists();

        if (!"4.2.2.1".equals(savedVersion) || !exists) 
        {
            applyConfigInstance(defaultConfig);
            return;
        }
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try 
        {
            // 先检查文件是否为空
            if (file.length() == 0) {
                Logger2.logWarn("Config file is empty, using default config");
                applyConfigInstance(defaultConfig);
                // 删除损坏的配置文件
                file.delete();
                return;
            }
            
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            applyConfigInstance(SdkConfig.ADAPTER.decode(objectInputStream));
        } catch (Throwable th) {
            applyConfigInstance(defaultConfig);
            Logger2.logErrorWithThrowable("load config from file error", th);
            PointEventReporter.logThrowable(th);
            // 删除损坏的配置文件
            try {
                file.delete();
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("Failed to delete corrupted config file", e);
            }
        } finally {
            if (objectInputStream != null) 
            {
                try 
                {
                    objectInputStream.close();
                } catch (Throwable th) {
                    Logger2.logErrorWithThrowable("close error", th);
                }
            } else if (fileInputStream != null) 
            {
                try 
                {
                    fileInputStream.close();
                } catch (Throwable th) {
                    Logger2.logErrorWithThrowable("close error", th);
                }
            }
        }

    }

    public Common getCommonConfig() 
    {
        return getActiveConfig().common_config;
    }

    public String getAccountId()
    {
        return getActiveConfig().account_id;
    }

    public Android getAndroidConfig() 
    {
        return getActiveConfig().android_config;
    }

    public SdkConfig getActiveConfig() {
        SdkConfig sdkConfig = currentConfig;
        return sdkConfig == null ? defaultConfig : sdkConfig;
    }

    public final String getAdGetUrl() 
    {
        return getBaseUrl() + "/sdk/ad_get";
    }

    public String getAdsUrl() 
    {
        String adsUrl = getCommonConfig().urlConfig.ads;
        if (!TextUtils.isEmpty(customBaseUrl) && customBaseUrl.startsWith("http")) 
        {
            return getAdGetUrl();
        }
        if (!TextUtils.isEmpty(adsUrl)) 
        {
            return adsUrl;
        }
        return getAdGetUrl();
    }

    public final String getTicksUrl() 
    {
        return getBaseUrl() + "/sdk/ticks";
    }

    public String getFeedbackUrl() 
    {
        return (isTestServer() ? "http://203.0.113.10:10090" : "https://api.example") + "/sdk/feedback";
    }

    public String getLogUrl() 
    {
        String logUrl = getCommonConfig().urlConfig.log;
        if (!TextUtils.isEmpty(customBaseUrl) && customBaseUrl.startsWith("http")) 
        {
            return getTicksUrl();
        }
        if (!TextUtils.isEmpty(logUrl)) 
        {
            return logUrl;
        }
        return getTicksUrl();
    }

    public String getAppInfoUrl() 
    {
        return "https://cdn.example/adx/sdk/app-info.html";
    }

    public int getSplashCacheTop() 
    {
        SplashConfig splashConfig = getSplashConfig();
        return (splashConfig == null || splashConfig.cacheTop == null || splashConfig.cacheTop.intValue() <= 0) ? 10 : splashConfig.cacheTop.intValue();
    }

    public int getRvCacheTop() 
    {
        RvConfig rvConfig = getRvConfig();
        return (rvConfig == null || rvConfig.cacheTop == null || rvConfig.cacheTop.intValue() <= 0) ? 20 : rvConfig.cacheTop.intValue();
    }

    public int getNativeCacheTop() 
    {
        NativeConfig nativeConfig = getNativeConfig();
        return (nativeConfig == null || nativeConfig.cacheTop == null || nativeConfig.cacheTop.intValue() <= 0) ? 20 : nativeConfig.cacheTop.intValue();
    }

    public int getMcrMValue() 
    {
        try 
        {
            return Math.toIntExact(getActiveConfig().common_config.ext.get("mcr_m").int_val);
        } catch (Exception e) {
            return 8;
        }
    }

    public long getSplashLoadTimeout() 
    {
        if (getSplashConfig() != null) 
        {
            int intValue = ValueDefaults.orDefault(getSplashConfig().ad_load_timeout, 5).intValue();
            if (intValue < 5) 
            {
                intValue = 5;
            }
            return intValue * 1000L;
        }
        return 5000;
    }

    public long getRvLoadTimeout() 
    {
        if (getRvConfig() != null) 
        {
            int intValue = ValueDefaults.orDefault(getRvConfig().ad_load_timeout, 20).intValue();
            if (intValue < 20) 
            {
                intValue = 20;
            }
            return intValue * 1000L;
        }
        return 20000;
    }

    public long getNativeLoadTimeout() 
    {
        if (getNativeConfig() != null) 
        {
            int intValue = ValueDefaults.orDefault(getNativeConfig().ad_load_timeout, 20).intValue();
            if (intValue < 20) 
            {
                intValue = 20;
            }
            return intValue * 1000L;
        }
        return 20000;
    }

    public int getTrackingExpirationTime() 
    {
        if (getCommonConfig() != null) 
        {
            return getCommonConfig().tracking_expiration_time.intValue() < 1 ? 86400 : getCommonConfig().tracking_expiration_time.intValue();
        }
        return 86400;
    }

    public int getTrackingRetryInterval() 
    {
        if (getCommonConfig() != null) 
        {
            return getCommonConfig().tracking_retry_interval.intValue() < 10 ? 180 : getCommonConfig().tracking_retry_interval.intValue();
        }
        return 180;
    }

    public int getMaxSendLogRecords() 
    {
        return getCommonConfig().max_send_log_records < 10 ? 50 : getCommonConfig().max_send_log_records;
    }

    public int getSendLogInterval() 
    {
        return getCommonConfig().send_log_interval == 0 ? 3 : getCommonConfig().send_log_interval;
    }

    public int getDisableUpOaid() 
    {
        if (getActiveConfig() == null || getAndroidConfig() == null) {
            return 0;
        }
        return getAndroidConfig().disable_up_oaid;
    }

    public boolean isOaidApiDisabled() 
    {
        if (getActiveConfig() == null || getAndroidConfig() == null) {
            return false;
        }
        return getAndroidConfig().oaid_api_is_disable;
    }

    public boolean isReportCrashEnabled() 
    {
        if (getActiveConfig() == null || getAndroidConfig() == null) {
            return false;
        }
        return getAndroidConfig().enable_report_crash;
    }

    public boolean isBootMarkDisabled() 
    {
        if (getActiveConfig() == null || getAndroidConfig() == null) {
            return false;
        }
        return getAndroidConfig().disable_boot_mark;
    }

    public List<Integer> getDcLogBlacklist() 
    {
        return getCommonConfig().dc_log_blacklist;
    }

    public long getApkExpiredTimeMillis() 
    {
        return getApkExpiredTime() * 1000L;
    }

    public int getApkExpiredTime() 
    {
        Android androidConfig = getAndroidConfig();
        return (androidConfig == null || androidConfig.apk_expired_time == null || androidConfig.apk_expired_time.intValue() <= 0) ? 259200 : androidConfig.apk_expired_time.intValue();
    }

    public RvConfig getRvConfig() 
    {
        return getCommonConfig() != null ? getCommonConfig().rvConfig : null;
    }

    public final NativeConfig getNativeConfig() {
        return getCommonConfig() != null ? getCommonConfig().nativeConfig : null;
    }

    public final SplashConfig getSplashConfig() 
    {
        return getCommonConfig() != null ? getCommonConfig().splashConfig : null;
    }

    public int getFeedbackSwitch() 
    {
        return feedbackSwitch;
    }

    public AdConfigManager() 
    {
        mainHandler = new Handler(Looper.getMainLooper());
        configRefreshInterval = 0L;
        refreshTask = new Runnable() 
        {
            @Override 
            public void run() 
            {
                AdConfigManager.this.loadAdIfReady();
            }
        };
        autoRefresh = false;
        buildDefaultConfig();
        loadConfigFromFile();
    }

    public static boolean getConfigRequestFailed() 
    {
        return configRequestFailed;
    }

    public static boolean setConfigRequestFailed(boolean failed) 
    {
        configRequestFailed = failed;
        return configRequestFailed;
    }

    public final void requestConfig() 
    {
        Logger2.logLong("adgainsdk", " \n\n" + " loadConfig send request " + "  \n\n");
        RequestExecutor mainQueue = NetworkHelper.getMainQueue();
        ConfigRequest configRequest = new ConfigRequest(getAppConfigUrl(), new ConfigRequest.ConfigListener() 
        {
            @Override 
            public void onConfigLoaded(SdkConfigResponse sdkConfigResponse) 
            {
                AdConfigManager.setConfigRequestFailed(false);
                SdkConfig sdkConfig = sdkConfigResponse.config;
                if (sdkConfigResponse.code.intValue() == 200 && sdkConfig != null) 
                {
                    AdConfigManager.this.applyConfigInstance(sdkConfig);
                    AdConfigManager.this.saveConfigToFile(sdkConfig);
                    return;
                }
                Logger2.logError("ConfigResponseError:" + sdkConfigResponse.error_message);
            }

            @Override 
            public void onError(RequestError requestError) 
            {
                Logger2.logError("ConfigResponseError:" + requestError.toString());
                if (AdConfigManager.getConfigRequestFailed()) 
                {
                    AdConfigManager.this.scheduleRefresh();
                    return;
                }
                AdConfigManager.setConfigRequestFailed(true);
                AdConfigManager.this.getMainHandler().post(AdConfigManager.this.getRefreshTask());
            }
        });
        if (mainQueue != null) 
        {
            mainQueue.add(configRequest);
        } else {
            Logger2.logError("queue is null");
            scheduleRefresh();
        }
    }

    public void refreshNow() 
    {
        cancelRefresh();
        Handler handler = mainHandler;
        if (handler != null) 
        {
            handler.post(refreshTask);
        }
    }

    public final void scheduleRefresh() 
    {
        cancelRefresh();
        if (autoRefresh) 
        {
            mainHandler.postDelayed(refreshTask, Math.max(60000L, configRefreshInterval));
        }
    }

    public final void loadAdIfReady() 
    {
        // DeviceInfoProvider不可用时不发起请求
        if (DeviceInfoProvider.getInstance() == null) {
            return;
        }
        
        if (DeviceInfoProvider.getInstance().checkNetwork(getAppConfigUrl()) && InstanceConfig.isSupported()) 
        {
            requestConfig();
            return;
        }
        Logger2.logError("Can't load an ad because " + " is no network or can not CollectPersonalInformation");
        scheduleRefresh();
    }

    public final void applyConfigInstance(SdkConfig sdkConfig) {
        if (sdkConfig != null && sdkConfig.common_config != null) {
            currentConfig = sdkConfig;
            gdprRegion = sdkConfig.common_config.is_gdpr_region;
            configRefreshInterval = getActiveConfig().common_config.configRefresh.intValue() * 1000;
            SdkConfig2.getInstance().configure(isGdprRegion(), isBootMarkDisabled(), isOaidApiDisabled(), getDisableUpOaid(), getLogUrl(), getSendLogInterval(), getMaxSendLogRecords());
            TrackManager.getInstance().setExpireTimeMs(getTrackingExpirationTime());
            TrackManager.getInstance().setRetryDelayMs(getTrackingRetryInterval());
            try 
            {
                updateFirstRunState();
                this.feedbackSwitch = SettingParser.getIntSetting(sdkConfig.common_config.ext, "feedback");
            } catch (Exception e) {

            }
        }
    }

    public void setCustomBaseUrl(String baseUrl) 
    {
        customBaseUrl = baseUrl;
    }

    public final void updateFirstRunState() {
        if (firstInstallTime == 0) {
            firstInstallTime = SeedStore.getLongOrDefault("sdk_first_install", -1L);
            if (firstInstallTime < 0) {
                firstInstallTime = System.currentTimeMillis();
                SeedStore.putLong("sdk_first_install", firstInstallTime);
            }
        }
        long currentTime = System.currentTimeMillis() - firstInstallTime;
        Common common_config = currentConfig.common_config;
        boolean shouldSetFirstRunFalse = false;

        if (common_config != null) {
            Map<String, ExtField> extMap = common_config.ext;
            if (extMap != null && extMap.containsKey("u_h")) {
                long hours = common_config.ext.get("u_h").int_val;
                if (currentTime > hours * 3600 * 1000L && hours != 99999L || hours == 88888L) {
                    shouldSetFirstRunFalse = true;
                }
            } else if (currentTime > 86400000L) {
                shouldSetFirstRunFalse = true;
            }

        } else if (currentTime > 86400000L) {
            shouldSetFirstRunFalse = true;
        }

        if (shouldSetFirstRunFalse) {
            firstRun = 0;
        }
    }

    public final void saveConfigToFile(SdkConfig sdkConfig) {
        if (sdkConfig != null) {
            File file = new File(CacheDirs.getCachePath() + "/" + "milavex_config");
            if (file.exists()) {
                file.delete();
            }

            file.getParentFile().mkdirs();
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
                sdkConfig.encode(objectOutputStream);
                SeedStore.putString("milavex_sdk_version", "4.2.2.1");
            } catch (Throwable th) {
                Logger2.logErrorWithThrowable("save config to file error", th);
                PointEventReporter.logThrowable(th);
            } finally {
                if (objectOutputStream != null) {
                    try {
                        objectOutputStream.close();
                    } catch (IOException e) {
                        Logger2.logErrorWithThrowable("close error: ", e);
                    }
                }
            }

        }

    }

    public final void cancelRefresh() {
        Handler handler = mainHandler;
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }

    }

    private Handler getMainHandler() {
        return mainHandler;
    }

    private Runnable getRefreshTask() {
        return refreshTask;
    }


}
