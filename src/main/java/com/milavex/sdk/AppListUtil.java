package com.milavex.sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppListUtil 
{
    public static final String[] targetAppPackages = 
    {
        "com.jingdong.app.mall", "com.taobao.taobao", 
        "com.xunmeng.pinduoduo", "com.kuaishou.nebula", 
        "com.smile.gifmaker", "com.baidu.searchbox",
         "com.UCMobile", "com.eg.android.AlipayGphone", 
         "com.cubic.autohome", "air.tv.douyu.android",
          "com.sankuai.meituan"
    };

    static
    {
        new AtomicBoolean(false);
    }

    @NonNull
    public static Set<String> getInstalledTargetApps(Context context) 
    {
        Set<String> installedApps = new CopyOnWriteArraySet<>();
        try 
        {
            for (int i = 0; i < targetAppPackages.length; i++) 
            {
                if (isAppInstalled(targetAppPackages[i])) 
                {
                    installedApps.add(targetAppPackages[i]);
                }
            }
        } catch (Throwable th) {
            Logger2.logErrorTagged("AppListUtil", "appl error: ", th);
        }

        return installedApps;
    }

    public static boolean isFileInParentDir(File file, String fileName) 
    {
        boolean exists = false;
        if (file != null) 
        {
            File parentDir = file.getParentFile();
            if (parentDir != null && parentDir.exists()) 
            {
                exists = new java.io.File(parentDir.getAbsoluteFile() + java.io.File.separator + fileName).exists();
            }
        }
        return exists;
    }

    public static boolean isAppInstalled(String packageName) 
    {
        if (TextUtils.isEmpty(packageName)) 
        {
            return false;
        }
        return isFileInParentDir(MilaVexSdk.getInstance().getContext().getCacheDir().getParentFile(), packageName) || isFileInParentDir(MilaVexSdk.getInstance().getContext().getExternalCacheDir().getParentFile(), packageName);
    }
}
