/*
 * Shared handle flow for download jump handlers. A subclass builds a JumpResult from the config;
 * only a successful result goes on. The config is then tagged with this handler's download type,
 * recorded or synced in the download database, and a download event is reported. Only after that
 * does the subclass's canHandle perform the jump. The context comes from AppForeground when the
 * handler is constructed.
 */
package com.norvabex.sspsdk.download;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.util.AppForeground;

import java.util.HashMap;

abstract class BaseDownloadHandler implements JumpHandler {
    public Context context;
    public int downloadType;

    public BaseDownloadHandler(int downloadType) {
        this.context = AppForeground.getContext();
        this.downloadType = downloadType;
    }

    @Override
    public boolean handle(@NonNull ApkDownloadConfig downloadConfig) {
        JumpResult result = createResult(downloadConfig);
        // A failed result returns before any database write or event, so dispatch moves on to the
        // next handler.
        if (!result.success) {
            return false;
        }
        downloadConfig.setRealDownloadType(downloadType);
        int dType = downloadType;
        ApkDownloadConfig config =
                ApkDownloadDao.getInstance(context).queryConfig(downloadConfig.getApkName());
        HashMap<ReportKey, Object> adData = new HashMap<>();
        adData.put(ReportKey.KEY_DOWNLOAD_TYPE, dType);
        // No stored row for this apk name: insert the config and report a download event.
        if (config == null) {
            ApkDownloadDao.getInstance(context).insertConfig(downloadConfig);
            AdEventDispatcher.getInstance().dispatchDownloadEvent(downloadConfig.getDownloadKey(),
                    downloadConfig.getAppDetailUrl(), AdEvent.AD_EVENT_DOWNLOAD, adData);
        } else {
            // A stored row with event type 0 or 5 is moved to 9, saved, and the download event is
            // reported again.
            if (config.getDbEventType() == 0 || config.getDbEventType() == 5) {
                config.setDbEventType(9);
                ApkDownloadDao.getInstance(context).updateConfig(config);
                AdEventDispatcher.getInstance().dispatchDownloadEvent(downloadConfig.getDownloadKey(),
                        downloadConfig.getAppDetailUrl(), AdEvent.AD_EVENT_DOWNLOAD, adData);
            } else {
                // Otherwise no event is sent; only a changed download type is written back.
                if (config.getRealDownloadType() != downloadConfig.getRealDownloadType()) {
                    config.setRealDownloadType(downloadConfig.getRealDownloadType());
                    ApkDownloadDao.getInstance(context).updateConfig(config);
                }
            }
        }
        // The row and event are already written even when canHandle returns false.
        boolean handle = canHandle(result);
        downloadConfig.toDebugString();
        return handle;
    }
}
