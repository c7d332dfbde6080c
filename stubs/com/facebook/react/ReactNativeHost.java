// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager instanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (instanceManager == null) instanceManager = new ReactInstanceManager(getPackages());
        return instanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    public String getBundleAssetName() {
        return "index.android.bundle";
    }

    public String getJSMainModuleName() {
        return "index.android";
    }

    protected abstract List<ReactPackage> getPackages();
}
