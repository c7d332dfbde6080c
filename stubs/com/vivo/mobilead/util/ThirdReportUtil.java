// Stand-in for the vivo ad SDK (com.vivo.mobilead): in memory; the third-party mediation reports are kept in a list.
package com.vivo.mobilead.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Reports what third-party ad SDKs (CSJ, GDT, Kuaishou) do for the media: init, request, load, show, click. */
public class ThirdReportUtil {
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    public static void reportInit(int sdkType, String appId, String packageName, String versionName, String versionCode) {
        reports.add("init:" + sdkType + ":" + appId + ":" + packageName + ":" + versionName + ":" + versionCode);
    }

    public static void reportRequest(String id, int adType) {
        reports.add("request:" + id + ":" + adType);
    }

    public static void reportLoad(String id, int adType) {
        reports.add("load:" + id + ":" + adType);
    }

    public static void reportShow(String id, int adType) {
        reports.add("show:" + id + ":" + adType);
    }

    public static void reportClick(String id, int adType) {
        reports.add("click:" + id + ":" + adType);
    }
}
