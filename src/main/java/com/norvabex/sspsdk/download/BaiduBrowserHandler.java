/*
 * Starts a download by opening the config's deep link in a browser app, using the package
 * com.baidu.searchbox when the config names none. createResult marks success only when the deep
 * link is non-empty and that package is installed. canHandle then passes the link and package to
 * WebViewUtils.openDeepLink and returns its result.
 */
package com.norvabex.sspsdk.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

/**
 * Baidu Browser handler.
 */
public class BaiduBrowserHandler extends BaseDownloadHandler {

    public BaiduBrowserHandler(int downloadType) {
        super(downloadType);
    }

    @Override
    public boolean canHandle(JumpResult params) {
        return WebViewUtils.openDeepLink(true, context, params.downloadUrl, params.packageName);
    }

    @NonNull
    @Override
    public JumpResult createResult(ApkDownloadConfig info) {
        JumpResult result = new JumpResult();
        result.downloadUrl = info.getDownloadDeepLink();
        // A blank package name in the config means success depends on the default app being
        // installed.
        result.packageName = WebViewUtils.isEmpty(info.getDownloadPackageName())
                ? "com.baidu.searchbox" : info.getDownloadPackageName();
        result.success = !TextUtils.isEmpty(result.downloadUrl) && WebViewUtils.isAppInstalled(result.packageName);
        return result;
    }
}
