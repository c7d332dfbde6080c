/*
 * Stores an app id and this app's package name and versions, then passes them with the watcher
 * type to ThirdReportUtil.reportInit. Subclasses decide through isInitDone whether the package
 * lookup and the report are skipped.
 */
package com.ae.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ThirdReportUtil;

public abstract class BaseInitWatcher implements InitWatcher {
    public String appId;
    public String packageName;
    public String versionName;
    public String versionCode;
    public int type;

    public BaseInitWatcher(int type) {
        this.type = type;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public void init(Context context, String appId) {
        try {
            // An empty or null appId returns at once: nothing is stored, looked up or reported,
            // and any earlier appId stays.
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            this.appId = appId;

            // Returning here also skips ThirdReportUtil.reportClick, so it runs only after the package lookup or after a
            // caught exception.
            if (isInitDone()) {
                return;
            }
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            // If getPackageInfo throws, the error is only logged and the package fields keep their
            // earlier values, null on the first call, yet reportInit below still runs.
            VADLog.e("InitWatcher", "onInit: " + e.getMessage());
        }
        ThirdReportUtil.reportInit(type, this.appId, packageName, versionName, versionCode);
    }
}
