/*
 * Foreground listener added by InstallRecordManager.parseApkConfig; it casts the result to Boolean
 * and, on false, reruns checkInstalledPackages over the configured package list.
 */
package com.norvabex.sspsdk.install;

import com.norvabex.sspsdk.ad.visibility.ValueCallback;

// Rechecks configured packages when the callback reports false
class ConfigCallback implements ValueCallback {
    public ConfigCallback(InstallRecordManager manager) {
        this.manager = manager;
    }

    public final InstallRecordManager manager;

    @Override
    public void onResult(Object result) {
        if (!((Boolean) result)) {
            InstallRecordManager.checkInstalled(manager);
        }
    }
}
