package com.milavex.sdk;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * APK downloads of app-download ads: while the "download_service" runs, the file goes through the
 * file queue to the download dir; the ad hears "action.ad.download.start/end/fail" and, after the
 * install event of the downloaded APK's package, "action.ad.install.end".
 */
public final class AdDownloadHelper {
    private static volatile boolean running;
    private static volatile String installingUuid;
    private static volatile String installingPkg;

    public static final ServiceCore.ReceiverLifecycle SERVICE = new ServiceCore.ReceiverLifecycle() {
        @Override
        public boolean start() {
            if (running) return false;
            running = true;
            return true;
        }

        @Override
        public void stop() {
            running = false;
        }
    };

    public static boolean startDownload(String url, final MilavexAdUnit adUnit) {
        RequestPool pool = RequestQueueHolder.getRequestQueue();
        if (!running || TextUtils.isEmpty(url) || adUnit == null || pool == null) {
            Logger2.logError("AdDownloadHelper cannot download " + url);
            return false;
        }
        final String uuid = adUnit.getUuid();
        DownloadItem item = new DownloadItem();
        item.url = url;
        item.type = DownloadItem.ResourceType.APK;
        item.filePath = new File(CacheDirs.getDownloadApkDir(), Md5Utils.toMd5Hex(url) + ".apk").getAbsolutePath();
        AdEventReporter.reportAction(uuid, "action.ad.download.start");
        pool.obtain(item, new DownloadRequest.TaskListener() {
            @Override
            public void onSuccess(DownloadItem d) {
                Map<String, Object> params = new HashMap<>();
                params.put("file", d.filePath);
                AdEventReporter.reportActionWithParams(uuid, params, "action.ad.download.end");
                PackageInfo info = DeviceInfoProvider.getPackageInfoWithUri(MilaVexSdk.getInstance().getContext(), d.filePath);
                installingPkg = info != null ? info.packageName : null;
                installingUuid = uuid;
                AdEventReporter.reportAction(uuid, "action.ad.install.start");
            }

            @Override
            public void onError(DownloadItem d) {
                AdEventReporter.reportAction(uuid, "action.ad.download.fail");
            }

            @Override
            public void onProgress(DownloadItem d, long total, long current) {
            }
        });
        return true;
    }

    /** The package of the APK downloaded last was added: that ad's APK has been installed. */
    public static void onPackageEvent(String action, String pkg) {
        String uuid = installingUuid;
        if (uuid != null && action != null && action.endsWith("PACKAGE_ADDED") && pkg != null && pkg.equals(installingPkg)) {
            installingUuid = null;
            AdEventReporter.reportAction(uuid, "action.ad.install.end");
        }
    }
}
