/*
 * Loads and shows splash, interstitial and native feed ads through the AnyThink SDK, keeping the
 * current ad objects and state flags in public fields of one shared instance. initAdSdk must run
 * before any load. The three load paths return early when the stored preference flag
 * "has_ipc_device_for_open_cloud" is true, and most paths also return early unless running in the
 * app's main process. Interstitials are created once and reloaded after each show. Native ads are
 * requested in initNativeAd and displayed by showNativeAd, which starts a NativeAdTimer that
 * writes back remainingMillis and nativeClosed. Once nativeClosed is set, by the close button or
 * the timer, native ads stop.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.google.gson.Gson;
import com.lxj.xpopup.interfaces.OnAdShowLister;
import com.solvivik.smart.base.BaseApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告工具类
 */
public class AdUtils {

    /**
     * Created eagerly, so the null branch in getInstance runs only if this public field is set to
     * null elsewhere.
     */
    public static AdUtils instance = new AdUtils();
    public static AdUtils getInstance() {
        if (instance == null) {
            instance = new AdUtils();
        }
        return instance;
    }

    public static final int splashDelay = 4_000;

    /**
     * Set to true by the close button or when NativeAdTimer finishes; nothing here resets it, so
     * after that initNativeAd and showNativeAd return immediately.
     */
    public boolean nativeClosed = false; // 信息流广告是否已关闭
    /**
     * Set in onInterstitialAdShow and cleared in onInterstitialAdClose; while true,
     * showInterstitialAd refuses to show a second ad.
     */
    public boolean interstitialShowing = false;//插屏广告是否正在展示

    public ATSplashAd splashAd;
    public ATNative nativeLoader;
    public NativeAd nativeAd;
    public ATInterstitial interstitialAd;

    /**
     * 初始化广告SDK
     * */
    public void initAdSdk(Context context) {
        // Initialises and starts the SDK with verbose network logging, then marks the application
        // as being in the foreground.
        ATSDK.init(context, "YOUR_APP_ID", "YOUR_APP_KEY");
        ATSDK.start();
        ATSDK.setNetworkLogDebug(true);
        BaseApplication.getInstance().isForeground = true;
    }

    /**
     * 预加载插屏广告
     * */
    public void preloadInterstitialAd(Activity activity, boolean isLock) {

    }

    /**
     * 展示插屏广告
     * */
    public void showInterstitialAd(Activity activity) {
        // The main process is named exactly after the package, so a secondary process (e.g. the
        // package name plus ":remote") or a null result from getProcessName leads to a return
        // here.
        if (!TextUtils.equals(activity.getPackageName(), getProcessName(activity, Process.myPid()))) return;

        // Also requires the current activity's simple class name to be exactly "MainActivity";
        // from any other screen the call only logs.
        if (interstitialShowing || !"MainActivity".equals(BaseApplication.getInstance().currentActivity.getClass().getSimpleName())) {
            LgUtil.logInfo("AdUtils --> insert ad can not show");
            return;
        }

        // Shows only an already loaded ad; when none is ready nothing happens and no load starts
        // here, since loading happens in loadInterstitialAd and after each show.
        if(interstitialAd != null && interstitialAd.isAdReady()){
            ATInterstitial.entryAdScenario("YOUR_INTERSTITIAL_PLACEMENT_ID", null);
            LgUtil.logInfo("AdUtils showCsInsertAd ---> 广告show");
            ATShowConfig showConfig = new ATShowConfig.Builder()
                    .scenarioId(null) // 加载广告场景ID
                    .build();
            interstitialAd.show(activity, showConfig);
        }
    }

    /**
     * 加载插屏广告
     * */
    public void loadInterstitialAd(Activity activity, boolean force) {
        boolean hasDeviceForOpenCloudAd = SharedPreferenceUtil.getInstance().getBoolean("has_ipc_device_for_open_cloud", false);
        LgUtil.logInfo("ipc ad CsInsertAd ---> hasOpenCloudDevice = " + hasDeviceForOpenCloudAd);
        // When the stored flag is true, no interstitial object is created or loaded.
        if (hasDeviceForOpenCloudAd) return;

        // The listener is attached only when the object is first created; later calls reuse the
        // same object and listener.
        if(interstitialAd == null){
            // 插屏广告加载请求
            interstitialAd = new ATInterstitial(activity, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            // 插屏广告回调监听
            interstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    LgUtil.logInfo("AdUtils adLoad insert ---> onInterstitialAdLoaded");
                }
                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    LgUtil.logInfo("AdUtils adLoad insert ---> onInterstitialAdLoadFail, error = " + new Gson().toJson(adError));
                }
                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {

                }
                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    // Marks the ad as showing, then requests the next one at once if the shown ad
                    // has been used up, so a later show can find a ready ad.
                    interstitialShowing = true;
                    LgUtil.logInfo("AdUtils adLoad insert ---> onInterstitialAdShow");
                    if (!interstitialAd.isAdReady()) {
                        LgUtil.logInfo("AdUtils loadCsInsertAd2 ---> 广告加载中");
                        interstitialAd.load();
                    }
                }
                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    interstitialShowing = false;
                }
                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    LgUtil.logInfo("AdUtils adLoad insert ---> onInterstitialAdVideoStart");
                }
                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                    LgUtil.logInfo("AdUtils adLoad insert ---> onInterstitialAdVideoEnd");
                }
                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    LgUtil.logInfo("AdUtils adLoad insert ---> onInterstitialAdVideoError");
                }
            });
        }

        // Requests a load only when no ad is ready, so repeated calls while one is cached issue no
        // new request.
        if(!interstitialAd.isAdReady()){
            LgUtil.logInfo("AdUtils loadCsInsertAd1 ---> 广告加载中");
            interstitialAd.load();
        }
    }

    /**
     * 加载开屏广告
     * @param activity acitvity
     * @param container 开屏广告容器
     * @param jump 广告关闭或无广告时的回调
     * */
    public void loadSplashAd(Activity activity, RelativeLayout container, OnAdShowLister jump, boolean sharedOn) {
        //获取当前进程是是否是主进程
        if (!TextUtils.equals(activity.getPackageName(), getProcessName(activity, Process.myPid()))) return;

        boolean hasDeviceForOpenCloudAd = SharedPreferenceUtil.getInstance().getBoolean("has_ipc_device_for_open_cloud", false);
        LgUtil.logInfo("ipc ad CsOpenAd ---> hasOpenCloudDevice = " + hasDeviceForOpenCloudAd);
        // When the stored flag is true, no splash ad is created, and jump is not called either.
        if (hasDeviceForOpenCloudAd) return;

        /**
         * 参数1 Activity的实例
         * 参数2 广告位ID
         * 参数3 广告监听器
         * 参数4 开屏最大等待时间
         */
        splashAd = new ATSplashAd(activity, "YOUR_SPLASH_PLACEMENT_ID", new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // Shows the ad in container as soon as it loads; isTimeout is ignored, so the ad
                // is shown even if loading finished after the timeout.
                ATSplashAd.entryAdScenario("YOUR_SPLASH_SCENARIO_ID", null);
                splashAd.show(activity, container);
                LgUtil.logInfo("AdUtils --> loadCsOpenAd onAdLoaded");
            }
            @Override
            public void onAdLoadTimeout() {
                // A timeout only logs; jump runs solely from onNoAdError and onAdDismiss.
                LgUtil.logInfo("AdUtils --> loadCsOpenAd onAdLoadTimeout");
            }
            @Override
            public void onNoAdError(AdError adError) {
                // Calls jump when no ad is available, so the caller can move on instead of waiting
                // on an empty splash.
                if (jump != null) jump.onJump();
                LgUtil.logInfo("AdUtils --> loadCsOpenAd onNoAdError = " + new Gson().toJson(adError));
            }
            @Override
            public void onAdClick(ATAdInfo adInfo) {
                LgUtil.logInfo("AdUtils --> loadCsOpenAd onAdClick");
            }
            @Override
            public void onAdShow(ATAdInfo adInfo) {
                LgUtil.logInfo("AdUtils --> loadCsOpenAd onAdShow");
            }
            @Override
            public void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo splashAdExtraInfo) {
                // Calls jump after the ad closes, which is the normal path out of the splash
                // screen.
                if (jump != null) jump.onJump();
                LgUtil.logInfo("AdUtils --> loadCsOpenAd onAdDismiss");
            }
            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                LgUtil.logInfo("AdUtils --> loadCsOpenAd onDeeplinkCallback");
            }
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                LgUtil.logInfo("AdUtils --> loadCsOpenAd onDownloadConfirm");
            }
        },10_000);

        Map<String, Object> map = new HashMap<>();
        // Passes the screen size in pixels, e.g. key_width 1080 and key_height 2400, as local
        // extras before loading.
        map.put("key_width", activity.getResources().getDisplayMetrics().widthPixels);
        map.put("key_height", activity.getResources().getDisplayMetrics().heightPixels);
        splashAd.setLocalExtra(map);
        // Starts the load; from here on, results arrive only through the listener above.
        splashAd.loadAd();
    }

    /**
     * 本地信息流广告倒计时，默认60S
     * */
    public long remainingMillis = 60_000;
    /**
     * Holds at most one running NativeAdTimer. remainingMillis is overwritten on every tick and
     * each new timer starts from it, so all showings share one budget: if a second ad is shown 20
     * s after the first, its timer runs about 40 s.
     */
    public CountDownTimer timer;

    /**
     * 初始化信息流广告
     * */
    public void initNativeAd(Context context) {
        //获取当前进程是是否是主进程
        if (!TextUtils.equals(context.getPackageName(), getProcessName(context, Process.myPid()))) return;
        // Once the ad is closed, no new loader is created.
        if(nativeClosed) return;

        boolean hasDeviceForOpenCloudAd = SharedPreferenceUtil.getInstance().getBoolean("has_ipc_device_for_open_cloud", false);
        LgUtil.logInfo("ipc ad ATNative ---> hasOpenCloudDevice = " + hasDeviceForOpenCloudAd);
        if (hasDeviceForOpenCloudAd) return;

        //创建对象
        LgUtil.logInfo("AdUtils --> loadATNative");
        // Creates a new loader on each call; its listener only logs, so showNativeAd later pulls
        // whatever ad the loader has cached.
        nativeLoader = new ATNative(context, "YOUR_NATIVE_PLACEMENT_ID", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LgUtil.logInfo("AdUtils --> onNativeAdLoaded");
            }
            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LgUtil.logInfo("AdUtils --> onNativeAdLoadFail = " + new Gson().toJson(adError));
            }
        });

        onNativeReset();

        //广告加载
        nativeLoader.makeAdRequest();
    }

    /**
     * 展示信息流广告
     * @param adView 展示信息流的容器
     * @param renderView 信息流广告自渲染时自己的布局
     * */
    public void showNativeAd(Activity activity, ATNativeAdView adView, View renderView) {
        //获取当前进程是是否是主进程
        if (!TextUtils.equals(activity.getPackageName(), getProcessName(activity, Process.myPid()))) return;
        // Requires a loader from initNativeAd; without it, or after closing, nothing is shown.
        if (nativeClosed || nativeLoader == null) return;

        //广告成功之后获取广告对象
        if(nativeAd != null) nativeAd.destory();
        // The previous ad is destroyed before fetching; when the loader has no cached ad, the
        // result is null and adView is left unchanged.
        nativeAd = nativeLoader.getNativeAd();
        LgUtil.logInfo("AdUtils --> nativeAd = " + nativeAd);

        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    LgUtil.logInfo("AdUtils --> onAdImpressed");
                    // After each impression a new request is made, so the next showNativeAd call
                    // can find a fresh ad.
                    onNativeReset();
                    nativeLoader.makeAdRequest();
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    LgUtil.logInfo("AdUtils --> onAdClicked");
                }

                @Override
                public void onAdVideoStart(ATNativeAdView nativeAdView) {
                    LgUtil.logInfo("AdUtils --> onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView nativeAdView) {
                    LgUtil.logInfo("AdUtils --> onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView nativeAdView, int i) {
                    LgUtil.logInfo("AdUtils --> onAdVideoProgress");
                }
            });

            adView.setVisibility(View.VISIBLE);
            // Template ads draw their own layout, so renderView is hidden and prepared with no
            // extra info; self-rendered ads fill renderView instead.
            if (nativeAd.isNativeExpress()) {//模版渲染
                renderView.setVisibility(View.GONE);
                LgUtil.logInfo("AdUtils --> showATNative 模板渲染");
                nativeAd.renderAdContainer(adView, null);
                nativeAd.prepare(adView, null);
            } else {//自渲染
                LgUtil.logInfo("AdUtils --> showATNative 自渲染");
                ATNativePrepareInfo prepareInfo = new ATNativePrepareInfo();
                // Binds the ad material into renderView, then hands the same prepareInfo to
                // prepare for the self-rendered layout.
                SelfRenderViewUtil.bindSelfRenderView(activity, nativeAd.getAdMaterial(), renderView, prepareInfo);
                nativeAd.renderAdContainer(adView, renderView);
                nativeAd.prepare(adView, prepareInfo);
            }

            //自定义的关闭按钮事件
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                    //广告被关闭了
                    adView.setVisibility(View.GONE);
                    // Marks the ad closed for good and stops the timer, so its onFinish cannot run
                    // afterwards.
                    nativeClosed = true;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            });

            // Cancels any earlier timer first, so two timers never count down and close the ad
            // together.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Ticks every 1000 ms, starting from the time left over from earlier showings.
            timer = new NativeAdTimer(this, remainingMillis, 1000, adView);
            timer.start();

            ATNative.entryAdScenario("YOUR_NATIVE_PLACEMENT_ID", null/*加载广告场景ID*/);
        }
    }


    public final void onNativeReset() {
    }

    /**
     * 获取进程名
     * @param context 上下文
     * @param pid 进程号
     * */
    public final String getProcessName(Context context, int pid) {
        // Scans this app's running processes for the pid and returns null when none matches;
        // callers compare the result with the package name.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
