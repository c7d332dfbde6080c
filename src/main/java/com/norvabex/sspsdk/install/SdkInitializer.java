/*
 * Performs one-time SDK setup in each process, but skips processes whose name ends in
 * "qysdk_simd". On API 28 and above, non-main processes get a separate WebView data directory.
 * Further work is posted as delayed messages to a handler on ThreadSchedulers.tempLooper():
 * message 1 initialises device information after 500 ms, and message 2 runs reporting,
 * download-state refresh, app scanning and optional simulator-detection hooks. Message 2 is posted
 * only when AppForeground.isLocked() returns true.
 */
package com.norvabex.sspsdk.install;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.visibility.CallbackHandler;
import com.norvabex.sspsdk.device.AppScanner;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.device.SimulatorDetector;
import com.norvabex.sspsdk.event.dispatch.PingbackEventType;
import com.norvabex.sspsdk.event.dispatch.PingbackReporter;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is responsible for initializing the qysdk
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SdkInitializer {
    /**
     * compareAndSet in init lets only the first call in a process continue, even when several
     * threads call at once.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public final static CallbackHandler.MessageCallback messageCallback = new CallbackHandler.MessageCallback() {
        @Override
        public void onMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Loads device details and refreshes the default user agent, 500 ms after init.
                case 1: {
                    DeviceInfo.getInstance().initHarmonyInfo();
                    DeviceInfo.getInstance().updateDefaultUserAgentInBackground();
                    break;
                }
                case 2: {
                    // Reports a statistics event tagged with the current process name.
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("process", AppForeground.getProcessName());
                    PingbackReporter.getInstance().reportStatisticsEvent(PingbackEventType.ST_SSP_DAU_INFO, map);

                    DownloadTracker tracker = DownloadTracker.getInstance();
                    // The refresh task runs on the main thread, while this callback runs on the
                    // temp looper.
                    ThreadSchedulers.mainThreadExecutor().execute(new DownloadStateRefreshTask(tracker));
                    AppScanner.getOrCreateInstance().requestScanParams();

                    SimulatorDetector detector = SimulatorDetector.getOrCreateInstance();
                    // simdw 开启且距 simlt 已超过 simet 时注册生命周期回调
                    if (AppForeground.getContext() != null && "1"
                            .equals(PreferenceStore.getInstance(AppForeground.getContext()).getDevValue("simdw"))) {
                        // simlt defaults to 0, in which case the elapsed time is the whole current
                        // time and registration happens as soon as simdw is "1".
                        long lastTime = 0L;
                        long interval;
                        try {
                            lastTime = Long.parseLong(PreferenceStore.getInstance(AppForeground.getContext())
                                    .getDevValueOrDefault("simlt", "0"));
                            interval = Long.parseLong(PreferenceStore.getInstance(AppForeground.getContext())
                                    .getDevValueOrDefault("simet", "2592000000"));
                        } catch (Exception e) {
                            // If either parse fails, the interval falls back to its default.
                            // lastTime keeps 0 if simlt failed, or its parsed value if only simet
                            // failed.
                            e.printStackTrace();
                            interval = 2592000000L;
                        }
                        // Registering the detector requires AppForeground.getContext() to be the
                        // Application instance, because of the cast.
                        if (System.currentTimeMillis() - lastTime >= interval) {
                            ((Application) AppForeground.getContext()).registerActivityLifecycleCallbacks(detector);
                        }
                    }
                    break;
                }
            }
        }
    };
    /**
     * Messages run on the looper from ThreadSchedulers.tempLooper(), not on the thread that calls
     * init.
     */
    public final static Handler handler = new CallbackHandler(ThreadSchedulers.tempLooper(), messageCallback);

    public static void init(@NonNull Context context) {
        String processName = AppForeground.getProcessName();
        // A second init call in the same process returns here without doing anything.
        if (processName.endsWith("qysdk_simd") || !initialized.compareAndSet(false, true)) {
            return;
        }
        // On API 28 and above, each process that uses WebView needs its own data directory. The
        // suffix has to be set before the process creates any WebView.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !AppForeground.isMainProcess()) {
            try {
                String processNameExSuffix = AppForeground.getProcessName();
                if (TextUtils.isEmpty(processNameExSuffix)) {
                    // An empty process name falls back to the package name as the suffix.
                    processNameExSuffix = AppForeground.getContext().getPackageName();
                }
                WebView.setDataDirectorySuffix(processNameExSuffix);
            } catch (Exception e) {
                // setDataDirectorySuffix throws if WebView is already in use in this process; that
                // case is logged and init continues.
                Logger.logError("ssp_sdk", "WebKit init occured exception, WebKit has initlized", e);
            }
        }
        handler.sendEmptyMessageDelayed(1, 500);

        // Runs synchronously during init, before the delayed messages are handled.
        InstallRecordManager.getInstance().requestGlobalConfig();
        if (AppForeground.isLocked()) {
            // Message 2 is queued only when isLocked() is true, and then about 8.2 s after init.
            handler.sendEmptyMessageDelayed(2, 8179);
        }
    }
}
