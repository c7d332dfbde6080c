/*
 * Jump handler that opens an app-store details page for the config's apk name. It targets a store
 * package chosen by ROM type, or any matching activity when no store is chosen.
 */
package com.norvabex.sspsdk.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.DeviceUtils;
import com.norvabex.sspsdk.util.Logger;

public class MarketDownloadHandler extends BaseDownloadHandler {


    public MarketDownloadHandler(int downloadType) {
        super(downloadType);
    }

    @Override
    public boolean canHandle(JumpResult result) {
        Context context = this.context;
        String packageName = result.packageName;
        // The apk name from createResult becomes the id parameter of the market link.
        String pkn = result.marketUrl;
        try {
            Uri content_url = Uri.parse("market://details?id=" + pkn);
            Intent intent = new Intent("android.intent.action.VIEW", content_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no store package, the system resolves the market URI to any activity that
            // handles it.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // Any exception here, such as no matching activity, is logged and returns false, so
            // dispatch tries the next handler.
            context.startActivity(intent);
            DeviceUtils.getRomType();
            return true;
        } catch (Exception e) {
            Logger.logError("ssp_download", "launcherMarket: ", e);
        }
        return false;
    }

    @NonNull
    @Override
    public JumpResult createResult(ApkDownloadConfig downloadConfig) {
        JumpResult result = new JumpResult();
        // ROM types 2, 3, 1 and 4 each choose a store package, and type 3 also depends on whether
        // the SDK is at least Q. Any other type leaves the package null.
        result.packageName = DeviceUtils.getRomType() == 2 ? "com.bbk.appstore"
                : DeviceUtils.getRomType() == 3
                ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "com.heytap.market" : "com.oppo.market"
                : DeviceUtils.getRomType() == 1 ? "com.huawei.appmarket"
                : DeviceUtils.getRomType() == 4 ? "com.xiaomi.market" : null;
        result.marketUrl = downloadConfig.getApkName();
        // An empty apk name fails the result, so the base handler writes nothing and returns
        // false.
        result.success = !TextUtils.isEmpty(downloadConfig.getApkName());
        return result;
    }

}
