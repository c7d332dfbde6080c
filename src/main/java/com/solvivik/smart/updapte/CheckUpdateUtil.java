/*
 * Decides whether a server-side version record should be offered to the user, and opens the dialog
 * for it. hasNewVersion and shouldShowUpdate read the installed versionName and compare it with
 * the record's appVersion through compareVersions. shouldShowUpdate also applies updateType and
 * the version stored under "ignore_update", which the dialog's cancel button writes.
 * showUpdateDialog wraps the record in a CustomUpdatePop, and that popup does the download and
 * install.
 */
package com.solvivik.smart.updapte;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.utils.SharedPreferenceUtil;

/**
 * 描述： 应用升级
 * 类名： CheckUpdateUtil
 */
public class CheckUpdateUtil {

    public static void bindUpdateViews(Context context, LinearLayout ll_update, TextView tv_update, View coverView) {
    }

    /**
     * 是否有更新
     */
    public static boolean hasNewVersion(UpdateBean updateBean) {
        // Versions compare part by part as numbers: local "1.9.0" against cloud "1.10.0" gives true.
        String localVersion = "";
        try {
            PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // If the package lookup fails, the ignored version stands in, or "" when there is
            // none. An empty string parses as 0, so any non-zero cloud version counts as newer.
            localVersion = SharedPreferenceUtil.getInstance().getString("ignore_update", "");
        }
        String cloudVersion = updateBean.getAppVersion();
        // A null or empty cloud version always yields false.
        return !TextUtils.isEmpty(cloudVersion) && compareVersions(localVersion, cloudVersion) < 0;
    }

    public static void prepareUpdate(Context context) {
    }

    /**
     * 类型2、3始终显示；类型0不显示；
     * 其他情况下，若用户忽略了该版本则不显示，有更新的版本时仍会显示
     *
     * @param cloudVersion
     * @return
     */
    public static boolean shouldShowUpdate(UpdateBean cloudVersion) {
        String localVersion = "";
        // Types 2 and 3 return true before any version or ignore check. A null type falls through
        // to the version comparison.
        if (cloudVersion.getUpdateType() != null && (cloudVersion.getUpdateType() == 2 || cloudVersion.getUpdateType() == 3))
            return true;
        if (cloudVersion.getUpdateType() != null && cloudVersion.getUpdateType() == 0)
            return false;//不需要更新，则不显示

        try {
            PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            localVersion = packageInfo.versionName;
            // A stored ignored version replaces the installed one when it is newer. With "1.3.0" ignored, cloud
            // "1.3.0" gives false while cloud "1.4.0" gives true.
            String ignoreVersion = SharedPreferenceUtil.getInstance().getString("ignore_update", localVersion);
            if (compareVersions(ignoreVersion, localVersion) > 0) localVersion = ignoreVersion;
        } catch (Exception e) {
            e.printStackTrace();
            // On lookup failure the ignored version alone is compared. For example, a stored
            // "1.3.0" hides cloud "1.3.0".
            localVersion = SharedPreferenceUtil.getInstance().getString("ignore_update", "");
        }
        String cloudIgnoreVersion = cloudVersion.getAppVersion();
        return !TextUtils.isEmpty(cloudIgnoreVersion) && compareVersions(localVersion, cloudIgnoreVersion) < 0;
    }

    /**
     * Compares dotted versions part by part as numbers ("1.9.0" < "1.10.0"); a missing or
     * non-numeric part counts as 0.
     */
    public static int compareVersions(String a, String b) {
        // split takes a regex, so the dot must be escaped.
        String[] pa = a.split("\\."), pb = b.split("\\.");
        // The loop runs to the longer length, and the shorter list is padded with zeros. So "1.2"
        // and "1.2.0" compare equal.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // The first unequal part decides the sign. For "2.0" against "1.9", the first parts
            // give 2 versus 1, so the result is positive.
            int c = Long.compare(versionPart(pa, i), versionPart(pb, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        try {
            // A suffix makes the whole part 0. "1.2-beta" reads as 1, 0 and so equals "1.0".
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 弹出更新提示框
     */
    public static void showUpdateDialog(Context context, UpdateBean updateBean) {
        // A type 3 dialog cannot be closed by touching outside it or by pressing Back. The same
        // holds when the type is null.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(updateBean.getUpdateType() != null && updateBean.getUpdateType() != 3)
                .dismissOnBackPressed(updateBean.getUpdateType() != null && updateBean.getUpdateType() != 3)
                .asCustom(new CustomUpdatePop(context, updateBean))
                .show();
    }

    /**
     * 获取当前版本号
     */
    public static String getCurrentVersionName() {
        try {
            PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty string is returned whenever the package lookup throws.
        return "";
    }
}
