/*
 * Hands the plain download URL to an installed system browser chosen by ROM type. createResult
 * picks the package. For ROM type 3 it takes the first installed entry of browserPackages, and for
 * ROM type 2 the vivo browser if it is installed. Success needs both that package and the config's
 * download URL. canHandle then fires an ACTION_VIEW intent for the URL aimed at that package and
 * reports whether startActivity went through.
 */
package com.norvabex.sspsdk.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.util.DeviceUtils;
import com.norvabex.sspsdk.util.Logger;

/**
 * Browser list handler.
 */
public class BrowserListHandler extends BaseDownloadHandler {
    /**
     * Checked in array order, so an earlier entry wins when several are installed. It is public
     * and static, so a change affects every instance.
     */
    public static String[] browserPackages = {"com.android.browser", "com.coloros.browser", "com.heytap.browser"};

    public BrowserListHandler(int downloadType) {
        super(downloadType);
    }

    @Override
    public boolean canHandle(JumpResult params) {
        Context context = this.context;
        String url = params.url;
        String packageName = params.packageName;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            if (DeviceUtils.getRomType() == 2) {
                // vivo browser is started through its activity
                intent.setClassName(packageName, "com.vivo.browser.BrowserActivity");
            } else if (DeviceUtils.getRomType() == 3) {
                intent.setPackage(packageName);
            }
            context.startActivity(intent);
            // Reaching this line only means the intent was dispatched without an exception. Any
            // failure, such as no activity matching the package or class, lands in the catch and
            // gives false.
            return true;
        } catch (Exception e) {
            Logger.logError("ssp_download", "download by ov browser fail!", e);
            return false;
        }
    }

    @NonNull
    @Override
    public JumpResult createResult(ApkDownloadConfig info) {
        JumpResult result = new JumpResult();
        if (DeviceUtils.getRomType() == 3) {
            // first installed browser of the list
            String pkg = null;
            for (String browserPackage : browserPackages) {
                if (WebViewUtils.isAppInstalled(browserPackage)) {
                    pkg = browserPackage;
                    break;
                }
            }
            result.packageName = pkg;
        } else if (DeviceUtils.getRomType() == 2) {
            result.packageName = WebViewUtils.isAppInstalled("com.vivo.browser") ? "com.vivo.browser" : null;
        }
        result.url = info.getDownloadUrl();
        // On ROM types other than 2 and 3, packageName stays null, so success is false.
        result.success = !TextUtils.isEmpty(result.packageName) && !TextUtils.isEmpty(result.url);
        return result;
    }
}
