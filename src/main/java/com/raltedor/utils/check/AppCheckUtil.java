/*
 * Queries the PackageManager about the running app and installed packages, and caches a generated
 * UUID plus the version code and version name in preferences through MemReadUtils. A cached value
 * is read first, and the package manager is asked only when the cache holds its empty marker. Once
 * a value is stored, later calls return the stored value rather than a fresh lookup.
 */
package com.raltedor.utils.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.raltedor.utils.Cons;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppCheckUtil {

    /**获取用户安装的app
     */
    public static List<PackageInfo> getUserPackages(Context context){
        List<PackageInfo> packagesList  = new ArrayList<>();
        PackageManager pkgManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = pkgManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo pi = packageInfoList.get(i);

            //过滤掉系统app
            if ((ApplicationInfo.FLAG_SYSTEM & pi.applicationInfo.flags) > 0) {
                continue;
            } else {
                packagesList.add(pi);
            }
        }
        return packagesList;
    }
    /**
     * 获得uuid，没有则生成并保存
     */

    public static String getOrCreateUuid(Context mContext) {
        String key = Cons.UUID_KEY;
        String uuid = MemReadUtils.getString(mContext, key);
        // An empty or null stored value triggers a new random UUID. It is saved with its dashes
        // kept, so later calls return that same string.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            MemReadUtils.saveString(mContext, key, uuid);
        }
        return uuid;
    }
    /**
     * 获取到Application的名字
     */
    public static String getAppName(Context context) {
        int rse = 0;
        try {
            // Only NameNotFoundException is caught, so any other error raised while resolving the
            // label resource reaches the caller.
            rse = getPackageInfo(context).applicationInfo.labelRes;
            return context.getResources().getString(rse);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "unFound Application";
    }
    /**
     * 获取程序包名
     */

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取到versionCode。
     */
    public static int getVersionCode(Context context) {
        try {
            String key = Cons.VERSION_CODE_KEY;
            int versionCode = MemReadUtils.getInt(context, key);
            // The code treats -1 as meaning no version code is stored. In that case it reads the
            // real code from the package manager and saves it for later calls.
            if (versionCode == -1) {
                versionCode =  context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode;
                MemReadUtils.saveInt(context, key, versionCode);
            }
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws NameNotFoundException.
        return 111;
    }

    /**
     * 获取当前应用的PackageInfo，为null时返回空的PackageInfo
     *
     * @throws PackageManager.NameNotFoundException
     */
    public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {

        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // Guarantees a non-null return. An empty PackageInfo carries default field values, for
        // example labelRes 0.
        if (pi == null)
            pi = new PackageInfo();
        return pi;
    }


    /**
     * 获取到versionName。
     */
    public static String getVersionName(Context context) {
        try {
            String key = Cons.VERSION_NAME_KEY;
            String versionName = MemReadUtils.getString(context, key);
            // An empty or null cached name triggers a package manager lookup, and the result is
            // then saved under Cons.VERSION_NAME_KEY.
            if (TextUtils.isEmpty(versionName)) {
                versionName =  context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
                MemReadUtils.saveString(context, key, versionName);
            }
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws NameNotFoundException.
        return "1.1.1";
    }
}
