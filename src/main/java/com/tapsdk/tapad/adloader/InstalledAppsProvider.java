/*
 * Keeps a process-wide list of installed non-system package names. The list is refreshed by
 * queryInstalledPackages and can also be edited through addPackageName and removePackageName. A
 * scan replaces the list only when it finds a package other than the app itself, and after that
 * the list is reused for five minutes. getPackageNamesAsync records the permission flag, then
 * either scans or emits an empty list. Both scanning and updatePermissionState write
 * hasThirdPartyApps, so its value reflects whichever ran last.
 */
package com.tapsdk.tapad.adloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.internal.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备已安装的应用
 */
public class InstalledAppsProvider {
    private final static String QUERY_ALL_PACKAGES_PERMISSION = "android.permission.QUERY_ALL_PACKAGES";
    // 短期缓存时间
    private static final long CACHE_TTL_SHORT_MILLIS = 5000;
    // 长期缓存时间
    private static final long CACHE_TTL_LONG_MILLIS = 5 * 60 * 1000;
    private static final List<String> EMPTY_LIST = new ArrayList<>();
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * 设备已安装的应用包名（非系统应用）
     */
    private volatile CopyOnWriteArrayList<String> packageNames = new CopyOnWriteArrayList<>();
    /**
     * 存在非系统应用标记
     */
    private final AtomicBoolean hasThirdPartyApps = new AtomicBoolean(false);
    /**
     * 权限信息是否获取标记
     */
    private final AtomicBoolean permissionChecked = new AtomicBoolean(false);
    /**
     * Set once a scan has replaced packageNames and never cleared here.
     */
    private final AtomicBoolean cacheValid = new AtomicBoolean(false);
    private volatile long lastQueryTime = -1;


    public static InstalledAppsProvider getInstance() {
        return InstalledAppsProvider.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static InstalledAppsProvider instance = new InstalledAppsProvider();
    }

    private InstalledAppsProvider() {
    }

    public void addPackageName(String packageName) {
        // Creates the list if it is missing. Null or empty names and duplicates are ignored.
        if (this.packageNames == null) {
            this.packageNames = new CopyOnWriteArrayList<>();
        }
        if (packageName != null && packageName.length() > 0) {
            if (!this.packageNames.contains(packageName)) {
                this.packageNames.add(packageName);
            }
        }
    }

    public void removePackageName(String packageName) {
        if (this.packageNames != null && packageName != null && packageName.length() > 0) {
            this.packageNames.remove(packageName);
        }
    }

    public List<String> getPackageNames() {
        // Returns the live list, not a copy. Later add and remove calls show through it, but a new
        // scan swaps in a different list.
        return this.packageNames != null ? this.packageNames : EMPTY_LIST;
    }

    public String[] getPackageNamesArray() {
        String[] arr;
        if (this.packageNames != null && this.packageNames.size() != 0) {
            arr = new String[this.packageNames.size()];
            this.packageNames.toArray(arr);
        } else {
            arr = new String[0];
        }

        return arr;
    }

    /**
     * 判断设备上除自身外是否还有其他非系统应用
     *
     * @return 如果返回true,说明可能存在QUERY_ALL_PACKAGES权限
     */
    public boolean isThirdPartyAppPresent() {
        return hasThirdPartyApps.get();
    }

    public boolean hasPackageNames() {
        return packageNames != null && packageNames.size() > 0;
    }

    public boolean isPermissionChecked() {
        return permissionChecked.get();
    }

    public Observable<List<String>> getPackageNamesAsync(boolean checkPermission) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                updatePermissionState(checkPermission);
                // With the flag false, no scan runs and the shared empty list is emitted.
                List<String> packageNames = checkPermission ? queryInstalledPackages() : EMPTY_LIST;
                e.onNext(packageNames);
                e.onComplete();
            }
        });
    }

    public List<String> queryInstalledPackages() {
        // A concurrent caller gets the empty list at once instead of waiting for the running scan.
        if (!fetching.compareAndSet(false, true)) {
            return EMPTY_LIST;
        }
        try {
            long ttl = cacheValid.get() ? CACHE_TTL_LONG_MILLIS : CACHE_TTL_SHORT_MILLIS;
            // The list is reused only after a scan has filled it and while less than five minutes
            // have passed. Until then every call scans again.
            if (cacheValid.get() && lastQueryTime != -1 && (System.currentTimeMillis() - lastQueryTime) < ttl) {
                return packageNames;
            }

            List<PackageInfo> packageList = NetworkUtils.getInstalledPackages(AppContext.context);
            Set<String> set = new HashSet<>();

            for (PackageInfo packageInfo : packageList) {
                // Packages flagged FLAG_SYSTEM are dropped, and the HashSet removes duplicates.
                boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (isSystemApp) {
                    continue;
                }
                set.add(packageInfo.packageName);
            }

            if (set.size() > 0) {
                // A set holding only this app's own package gives false and keeps the old list. A
                // set like {own, other} gives true and replaces the list with both names. A null
                // getPackageName leaves the flag unchanged.
                if (set.size() == 1) {
                    String onlyPack = set.iterator().next();

                    Context ctx = AppContext.context;
                    String currentPkg = ctx.getPackageName();
                    if (currentPkg != null) {
                        if (currentPkg.equals(onlyPack)) {
                            hasThirdPartyApps.set(false);
                        } else {
                            hasThirdPartyApps.set(true);
                        }
                    }
                } else {
                    hasThirdPartyApps.set(true);
                }

                // When no other package is found, the previous list, including hand-added names,
                // is kept.
                if (hasThirdPartyApps.get()) {
                    packageNames = new CopyOnWriteArrayList<>(set);
                    cacheValid.set(true);
                }
            } else {
                hasThirdPartyApps.set(false);
            }

            // Updated on every completed scan, even one that did not replace the list.
            lastQueryTime = System.currentTimeMillis();
            return packageNames;
        } finally {
            fetching.set(false);
        }
    }

    /**
     * permissionChecked takes the argument first. On API level 29 or lower, hasThirdPartyApps is
     * forced to true, and any exception is ignored.
     */
    private void updatePermissionState(boolean granted) {
        permissionChecked.set(granted);
        try {
            if (AppContext.context != null) {
                Context context = AppContext.context;
                String pkg = context.getPackageName();
                PackageManager pm = context.getPackageManager();
                pm.checkPermission(QUERY_ALL_PACKAGES_PERMISSION, pkg);
                if (Build.VERSION.SDK_INT <= 29) {
                    hasThirdPartyApps.set(true);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
