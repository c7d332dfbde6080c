/*
 * Sets up a React Native screen delegate. Its launch options pass the launching intent's
 * "group_id" to JavaScript, defaulting to -1 when the extra is absent. Its own host loads the
 * "multi/index.android.bundle" asset in release builds, with DevicePackage as the only native
 * package. getLaunchOptions also hands the host's instance manager to setupReactInstance.
 */
package com.solvivik.smart.home;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.example.module_multi_ipc.reactpackage.DevicePackage;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.solvivik.smart.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class LaunchDelegate extends ReactActivityDelegate {
    public LaunchDelegate(ReactActivity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
    }
    public static void setupReactInstance(Context context,ReactInstanceManager mManager){

    }
    @Nullable
    @Override
    public Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        // The -1 default means the JavaScript side always receives a group_id key, even when the
        // intent has no extra.
        bundle.putLong("group_id", getPlainActivity().getIntent().getLongExtra("group_id",-1));
        LaunchDelegate.setupReactInstance(getPlainActivity(),getReactNativeHost().getReactInstanceManager());
        return bundle;
    }

    /**
     * One host is built per delegate on the application instance. getReactNativeHost returns it in
     * place of the application's host, so this screen gets its own instance manager and packages.
     */
    public final ReactNativeHost reactNativeHost =  new ReactNativeHost(BaseApplication.getInstance()) {
        @Override
        public boolean getUseDeveloperSupport() {
            return BuildConfig.DEBUG;
        }

        @Override
        @Nullable
        public String getBundleAssetName() {
            // Debug builds name no packaged asset. With DEBUG false, this always resolves to the
            // bundled file.
            return BuildConfig.DEBUG?null:"multi/index.android.bundle";
        }
        @Override
        public String getJSMainModuleName() {
            return "index";
        }

        @Override
        public List<ReactPackage> getPackages() {
            List<ReactPackage> packages = new ArrayList<>();
            packages.add(new DevicePackage());
            return packages;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
