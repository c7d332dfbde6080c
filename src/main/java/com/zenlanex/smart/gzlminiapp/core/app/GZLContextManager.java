/*
 * Ties one MiniApp to the universal API layer through a single MiniAppContext built in the
 * constructor. The constructor also picks, once, between an instance of TUNIApiManagerV2 and the
 * static TUNIApiManager. Activity results, permission results and teardown are each routed to
 * whichever one was picked. getPluginUniContext fills the context with the app's ids and sandbox
 * directories on its first successful call, reading the Bundle passed to setExtraBundle, so that
 * bundle should be set first. setCurrentActivity and setWindowEnv keep the context's origin and
 * window size current, and releaseGZLContext tears everything down.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IContextManager;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.channel.TUNIExtraEnvImpl;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIWindowEnv;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * GZL 小程序上下文管理类
 */
public class GZLContextManager implements IContextManager {

    private final String TAG = GZLContextManager.class.getSimpleName();
    /**
     * Held weakly so this manager does not keep a finished activity alive; readers must handle
     * get() returning null.
     */
    private WeakReference<Activity> currentActivity;
    private Bundle bundle;
    private final MiniApp miniApp;

    /**
     * Null when the gray rule leaves V2 off; every dispatch method checks it and falls back to the
     * static TUNIApiManager calls.
     */
    private final TUNIApiManagerV2 tuniApiManagerV2;

    private final MiniAppContext pluginUniContext;

    /**
     * Bundle key for the generated webview referer; an existing value under this key is kept
     * rather than overwritten.
     */
    private static final String INNER_BUNDLE_REFERER_KEY = "miniapp_inner_referer";

    public GZLContextManager(MiniApp miniApp) {
        this.miniApp = miniApp;
        this.pluginUniContext = new MiniAppContext(GZLMiniAppUtil.getApplication(), miniApp, TUNIChannelType.MiniAppWeb);
        pluginUniContext.setSecurityManager(new TUNISecurityManagerImpl(miniApp));

        // The choice is fixed for the lifetime of this manager, so a rule change only affects
        // managers created afterwards.
        if (GZLMiniAppGrayRule.INSTANCE.useApiManagerV2()) {
            this.tuniApiManagerV2 = new TUNIApiManagerV2();
        } else {
            this.tuniApiManagerV2 = null;
        }
    }

    /**
     * 销毁容器上下文。
     */
    private void containerDestroy() {
        if (pluginUniContext != null && miniApp != null) {
            // With V2 the container is notified and the manager destroyed synchronously on the
            // calling thread.
            if (tuniApiManagerV2 != null) {
                tuniApiManagerV2.onContainerDestroy(pluginUniContext);
                tuniApiManagerV2.destroy();
            } else {
                // The legacy path runs on the JS worker thread instead; if the mini app has no
                // worker thread, nothing is notified or unregistered.
                JSWorkerThread jsWorkerThread = miniApp.getJSWorkerThread();
                if (jsWorkerThread != null) {
                    jsWorkerThread.execute(new JSWorkerTask() {
                        @Override
                        public void run() {
                            GZLLog.i(TAG, "containerDestroy");
                            TUNIApiManager.onContainerDestroy(pluginUniContext);
                            TUNIApiManager.unRegister(pluginUniContext);
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置小程序拓展信息（小程序id，用户目录等），注入 MiniAppContext。
     */
    private void setMiniAppExtraEnv() {
        // Once the directories are bound the whole setup is skipped, so repeated
        // getPluginUniContext calls inject the environment only once.
        boolean isDirBind = pluginUniContext != null && pluginUniContext.isDirBind();
        if (miniApp != null && miniApp.getMiniAppInfo() != null && !isDirBind) {
            String miniAppId = miniApp.getMiniAppId();
            String channelId = miniApp.getChannelId();
            String version = miniApp.getMiniAppVersion();
            int miniProgramVer = GZLMiniAppUtil.getMiniAppVersionType(miniApp.getMiniAppInfo());
            // Maps the version type to the app type passed to the extra env: 1 gives 2, 2 gives 4,
            // 100 gives 3, and any other value keeps 1.
            int appType = 1;
            switch (miniProgramVer) {
                case 1:
                    appType = 2;
                    break;
                case 2:
                    appType = 4;
                    break;
                case 100:
                    appType = 3;
                    break;
                default:
                    break;
            }
            // With an empty id nothing is injected and the dir-bind flag stays false, so the next
            // getPluginUniContext call tries again.
            if (!TextUtils.isEmpty(miniAppId)) {

                // webview的referer
                if(!bundle.containsKey(INNER_BUNDLE_REFERER_KEY)){
                    try {
                        String referer = String.format("%s/%s/%s/page-frame.html", FileConstants.MINI_APP_SCHEME_HOST, miniApp.getMiniAppId(), miniApp.getMiniAppVersion());
                        bundle.putString(INNER_BUNDLE_REFERER_KEY, referer);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                pluginUniContext.putExtraBundle(bundle);

                pluginUniContext.setAppId(miniAppId);
                // Each sandbox path is given a trailing separator so a file name can be appended
                // to it directly.
                final String commonDir = GZLSandboxMiniApp.getInstance().getCommonDir(miniAppId) + File.separator;
                final String tempDir = GZLSandboxMiniApp.getInstance().getUserTempPath(miniAppId) + File.separator;
                final String dataDir = GZLSandboxMiniApp.getInstance().getUserDataPath(miniAppId) + File.separator;
                final String mediaCacheDir = GZLSandboxMiniApp.getInstance().getUserCachePath(miniAppId) + File.separator;
                String assetsPath = GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo());
                final String assetsDir = assetsPath + File.separator;

                TUNIExtraEnv extraEnv = new TUNIExtraEnvImpl(miniApp);
                extraEnv.setEnvId(miniAppId);
                extraEnv.setEnvVersion(version);
                extraEnv.setChannelId(channelId);
                extraEnv.setCommonDir(commonDir);
                extraEnv.setTempDir(tempDir);
                extraEnv.setUserDataDir(dataDir);
                extraEnv.setCacheDir(mediaCacheDir);
                extraEnv.setAssetsDir(assetsDir);
                extraEnv.setStatSignalKey(GZLMiniAppTrackUtils.getMiniAppSignalKey(miniAppId));
                extraEnv.setMiniAppType(appType);
                extraEnv.setProductId(miniApp.getProductId());
                pluginUniContext.setExtraEnv(extraEnv);
                // Set last, after the env is complete, so an exception earlier in the setup leaves
                // the context unbound and the next call retries.
                pluginUniContext.setDirBind(true);
            }
        }
    }

    @Nullable
    public TUNIApiManagerV2 getApiManagerV2() {
        return tuniApiManagerV2;
    }

    @Nullable
    @Override
    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    @Override
    public Bundle getExtraBundle() {
        return bundle;
    }

    @Override
    public MiniAppContext getPluginUniContext() {
        // Injection happens here lazily rather than in the constructor, so the bundle and mini app
        // info only need to be ready when the context is first requested.
        setMiniAppExtraEnv();
        return pluginUniContext;
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (tuniApiManagerV2 != null) {
            tuniApiManagerV2.onActivityResult(pluginUniContext, requestCode, resultCode, intent);
        } else {
            TUNIApiManager.onActivityResult(pluginUniContext, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Marks this mini app as the current one in the global manager whenever its activity
        // resumes.
        GZLMiniAppManager.getInstance().setCurMiniApp(miniApp);
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (tuniApiManagerV2 != null) {
            tuniApiManagerV2.onRequestPermissionsResult(pluginUniContext, requestCode, permissions, grantResults);
        } else {
            TUNIApiManager.onRequestPermissionsResult(pluginUniContext, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void releaseGZLContext() {
        // Lifecycle listeners and the diff layer are released before the container is destroyed,
        // and the activity reference is cleared last.
        GZLLifecycleManager.getInstance().onMiniAppDestroy(pluginUniContext);
        DiffLayerBasicEventHandler.getInstance().release(miniApp);
        containerDestroy();
        if (currentActivity != null) {
            currentActivity.clear();
        }
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (pluginUniContext != null) {
            pluginUniContext.setOrigin(currentActivity.get());
        }
    }

    @Override
    public void setExtraBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void setOriginContext(Context context) {
        if (pluginUniContext != null) {
            pluginUniContext.setOrigin(context);
        }
    }

    @Override
    public void setWindowEnv(boolean isFullScreen) {
        TUNIWindowEnv tuniWindowEnv = new TUNIWindowEnv();
        // Falls back to the application context when no activity is set or the activity has been
        // collected.
        Context context = currentActivity != null && currentActivity.get() != null ? currentActivity.get() : GZLMiniAppUtil.getApplication();
        if (isFullScreen) {
            // Full screen measures with the flag true and reports the real status bar height;
            // otherwise the status bar height is reported as 0.
            int[] wh = GZLMiniAppUtil.getScreenWHPx(context, true);
            // If the screen size cannot be read, width and height are left unset on the new
            // TUNIWindowEnv.
            if (wh != null) {
                tuniWindowEnv.setWindowWidth(wh[0]);
                tuniWindowEnv.setWindowHeight(wh[1]);
            }
            tuniWindowEnv.setStatusBarHeight(StatusBarUtil.getStatusBarHeight(context));
        } else {
            int[] wh = GZLMiniAppUtil.getScreenWHPx(context, false);
            if (wh != null) {
                tuniWindowEnv.setWindowWidth(wh[0]);
                tuniWindowEnv.setWindowHeight(wh[1]);
            }
            tuniWindowEnv.setStatusBarHeight(0);
        }
        pluginUniContext.setWindowEnv(tuniWindowEnv);
    }
}
