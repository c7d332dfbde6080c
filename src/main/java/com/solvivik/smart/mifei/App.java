/*
 * Application entry point that sets up shared services at process start and tracks foreground
 * state for ads. onCreate always initializes preferences, routing and TuyaApi, but it runs initApp
 * only after the "ConsentPrivacy" flag is stored. It then loads manifest metadata and registers
 * AppLifecycleCallbacks. That callback updates activityCount and isBackground and calls
 * showAdOnForeground when the app returns from the background.
 */
package com.solvivik.smart.mifei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.raltedor.utils.UtilsManager;
import com.raltedor.utils.crash.CrashHandler;
import com.facebook.soloader.SoLoader;
import com.google.firebase.FirebaseApp;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.bean.NextEventBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.tuya.TuyaApi;
import com.solvivik.smart.um.PushHelper;
import com.solvivik.smart.user.ChangeLanguageActivity;
import com.solvivik.smart.utils.AdUtils;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.OsUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.GlobalAdapter;

import dagger.hilt.android.HiltAndroidApp;

import org.greenrobot.eventbus.EventBus;

@HiltAndroidApp
public class App extends Hilt_App {

    /**
     * AppLifecycleCallbacks increments this as activities start and decrements it as they stop.
     * Dropping to 0 or below marks the app as backgrounded.
     */
    public int activityCount = 0; // Activity 的数量
    /**
     * Starts false, so the first activity start after launch does not count as a return to the
     * foreground and shows no ad.
     */
    public boolean isBackground = false; // 标记是否进入后台

    private void initPush() {
        // Push is set up only after privacy consent and only in the main process, and it runs on a
        // new thread.
        if (SharedPreferenceUtil.getInstance().get("ConsentPrivacy", false) && PushHelper.isMainProcess(this)) {
            Thread thread = new Thread(() -> PushHelper.initPush(App.this.getApplicationContext()));
            thread.start();
        }
    }

    @Override
    public void initApp() {
        //初始化日志
        LgUtil.initLogger(BaseApplication.getInstance());
        // "isFirstLaunch" is false until the first initApp call stores true. As a result, the ad
        // SDK is initialized only from the second run onward; the first run posts a NextEventBean
        // instead.
        if (SharedPreferenceUtil.getInstance().get("isFirstLaunch", false)) {
            AdUtils.getInstance().initAdSdk(App.this);
        } else {
            LgUtil.logInfo("AdUtils send EventBusMessage1");
            EventBus.getDefault().post(new NextEventBean());
            SharedPreferenceUtil.getInstance().put("isFirstLaunch", true);
        }
        SoLoader.init(this, false);
        RetrofitUtil.setContext(this);
        FirebaseApp.initializeApp(this);
        LocationUtil.getInstance().initLocation(BaseApplication.getInstance());
        //初始化 DP
        DpUtils.initMetrics(BaseApplication.getInstance());
        //初始化 toast
        ToastUtil.init(BaseApplication.getInstance());
        //初始化 Gloading
        Gloading.debug(false);
        Gloading.initDefault(new GlobalAdapter());
        //初始化推送
        initPush();
        //初始化其他
        UtilsManager.Opration.setPackageName(getPackageName());
        CrashHandler.getInstance().init(this, RetrofitUtil.getDefaultBaseUrl());
        // The doorbell manager is initialized only when the current process name equals the
        // package name, which keeps it out of the app's other processes.
        String processName = OsUtil.getProcessName(this, android.os.Process.myPid());
        boolean isMainProcess = getApplicationContext().getPackageName().equals(processName);
        if (isMainProcess) {
            IPCDoorBellManager.getInstance().init();
        }
    }

    /**
     * 在前台时展示广告页
     */
    public final void showAdOnForeground(Context context) {
        // Nothing happens before privacy consent. Outside the foreground, a NextEventBean is
        // posted instead of an ad. No ad is shown once a camera with an open cloud plan has been
        // recorded.
        if (!SharedPreferenceUtil.getInstance().get("ConsentPrivacy", false)) {
            return;
        }
        if (!isForeground) {
            LgUtil.logInfo("AdUtils send EventBusMessage2");
            EventBus.getDefault().post(new NextEventBean());
            return;
        }
        boolean hasOpenCloudDevice = SharedPreferenceUtil.getInstance().get("has_ipc_device_for_open_cloud", false);
        LgUtil.logInfo("ipc ad CsOpenAd ---> hasOpenCloudDevice = " + hasOpenCloudDevice);
        if (hasOpenCloudDevice) {
            return;
        }
        // If the lookup throws, the activity stays null and a new ChangeLanguageActivity is
        // started with "loadAd". If an instance is already open, a NextEventBean is posted
        // instead, so a second one is not stacked on top.
        AppCompatActivity chooseCityActivity = null;
        try {
            // 通过类名查找已打开的页面
            Class<?> clazz = Class.forName("com.solvivik.smart.user.ChangeLanguageActivity");
            chooseCityActivity = AppManager.getInstance().getActivity((Class<? extends Activity>) clazz);
        } catch (Exception e) {
        }
        if (chooseCityActivity == null) {
            context.startActivity(new Intent(App.this, ChangeLanguageActivity.class).putExtra("loadAd", true));
        } else {
            LgUtil.logInfo("AdUtils send EventBusMessage3");
            EventBus.getDefault().post(new NextEventBean());
        }
    }

    public void loadMetaData() {
        try {
            // If the manifest has no meta-data bundle, the exception is caught and the Constants
            // fields keep their previous values.
            ApplicationInfo info = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            Constants.STRING_KEY_A = info.metaData.getString("MI_APP_ID");
            Constants.STRING_KEY_B = info.metaData.getString("MI_APP_SECRET");
            Constants.FLAG_ENABLED = info.metaData.getBoolean("IS_DARK_FONT");
            Constants.COUNTER_START = info.metaData.getInt("MULTI_CHANNEL_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 28, each process that uses WebView needs its own data directory. Processes
        // other than the main one therefore use their process name as the suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // This must run before any preference read below, including the consent check and the
        // reads inside initApp.
        SharedPreferenceUtil.getInstance().init(this);
        ARouter.init(this);
        RouteRegister.register();
        TuyaApi.getInstance().init(this);
        if (SharedPreferenceUtil.getInstance().get("ConsentPrivacy", false)) {
            initApp();
        }
        loadMetaData();
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }

    @Override
    public void onTrimMemory(int level) { // 内存不足时会触发此回调
        super.onTrimMemory(level);
        LgUtil.logWarn("onTrimMemory   level=" + level);
        // Only TRIM_MEMORY_MODERATE releases the doorbell manager; other levels are just logged.
        switch (level) {
            case TRIM_MEMORY_MODERATE: // 进程处于后台 LRU 列表的中间位置
                IPCDoorBellManager.getInstance().release();
        }
    }

}
