/*
 * Opens the config's download deep link through WebViewUtils.openDeepLink with the config's
 * package name as given. createResult succeeds whenever a deep link is present. Unlike the Baidu
 * variant, it supplies no default package and checks no app installation.
 */
package com.norvabex.sspsdk.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

/**
 * System Browser handler.
 */
public class SystemBrowserHandler extends BaseDownloadHandler {

    public SystemBrowserHandler(int downloadType) {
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
        result.packageName = info.getDownloadPackageName();
        result.success = !TextUtils.isEmpty(result.downloadUrl);
        return result;
    }
}
