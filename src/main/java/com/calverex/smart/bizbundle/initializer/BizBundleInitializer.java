/*
 * Sets up the business bundles in one static init call and later forwards login, logout, routing
 * and service registration to ThingWrapper. init runs a fixed sequence: Fresco, the home SDK,
 * ThingWrapper with the caller's listeners, theming, version stamping in ThingSmartNetWork, the
 * Optimus SDK, the router scheme, a large-screen hook and the sqlcipher native library. Failures
 * in version stamping, the large-screen hook and library loading are logged without stopping the
 * rest.
 */
package com.calverex.smart.bizbundle.initializer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.home.sdk.OptimusManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.calverex.smart.theme.ThingThemeInitializer;
import com.calverex.smart.utils.FrescoManager;
import com.calverex.smart.wrapper.api.ThingWrapper;

public class BizBundleInitializer {
    /**
     * Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled in. Returns the
     * APP_SCHEME_NAME string, or null when there is no meta-data, no such key, or the package
     * lookup fails.
     */
    private static String getAppScheme(Application app) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), 128);
            return appInfo.metaData == null ? null : appInfo.metaData.getString("APP_SCHEME_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void init(Application app, RouteEventListener routeEventListener, ServiceEventListener serviceEventListener) {
        FrescoManager.initFresco(app);
        ThingHomeSdk.init(app);
        ThingWrapper.init(app, routeEventListener, serviceEventListener);
        ThingThemeInitializer.INSTANCE.init(app);
        try {
            OptimusManager manager = new OptimusManager();
            // Both this field and the bizBaseVersion common parameter are set before the RN
            // lookup, so they stay set if that lookup throws.
            ThingSmartNetWork.mAppVersion = manager.version();
            ThingSmartNetWork.addCommonParams("bizBaseVersion", ThingSmartNetWork.mAppVersion);
            // Invoked reflectively as a static method (null receiver); any failure lands in the
            // catch below and is only logged.
            ThingSmartNetWork.mAppRNVersion = (String) RNAPIUtil.class.getMethod("getAPPRNVersion").invoke(null);
            Log.e("BizBundleInitializer", "RNAPIUtil.getAPPRNVersion " + ThingSmartNetWork.mAppRNVersion);
        } catch (Exception e) {
            Log.e("BizBundleInitializer", "RNAPIUtil.getAPPRNVersion failed " + e.getMessage());
        }
        ThingOptimusSdk.init(app);
        // setScheme is skipped entirely when the manifest supplies no scheme.
        if (getAppScheme(app) != null) {
            UrlRouter.setScheme(getAppScheme(app));
        }
        initLargeScreen(app);
        try {
            // Throwable is caught because a missing native library raises UnsatisfiedLinkError, an
            // Error and not an Exception.
            System.loadLibrary("sqlcipher");
        } catch (Throwable e2) {
            Log.e("BizBundleInitializer", "loadLibrary sqlcipher " + e2.getMessage());
        }
    }

    // Notifies the optional large-screen module on the first created activity, then unregisters itself.
    private static void initLargeScreen(final Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                try {
                    // Looked up by name, so the app keeps running even without that module
                    // packaged.
                    Class<?> largeScreenClass = Class.forName("com.calverex.basic.split.LargeScreen");
                    Object largeScreenInstance = largeScreenClass.getField("INSTANCE").get(null);
                    largeScreenClass.getMethod("modeChanged", Context.class).invoke(largeScreenInstance, activity);
                    // Reached only after modeChanged succeeds; after any failure the callback
                    // stays registered and retries on the next created activity.
                    app.unregisterActivityLifecycleCallbacks(this);
                } catch (Exception e) {
                    Log.e("BizBundleInitializer", "initLargeScreen failed " + e.getMessage());
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * ThingWrapper is notified first, then the login scenario pipeline starts, named by a class
     * name string.
     */
    public static void onLogin() {
        ThingWrapper.onLogin();
        PipeLineManager.startApplicationScenarioPipeLine("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
    }

    public static void onLogout(Context context) {
        ThingWrapper.onLogout(context);
        PipeLineManager.startApplicationScenarioPipeLine("com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType");
    }

    public static void registerRouter(RedirectService.UrlInterceptor routerIntercepter) {
        ThingWrapper.registerRouter(routerIntercepter);
    }

    /**
     * K extends T means the implementation must be a subtype of the interface it is registered
     * under.
     */
    public static <T extends MicroService, K extends T> void registerService(Class<T> clz, K microService) {
        ThingWrapper.registerService(clz, microService);
    }
}
