// Stand-in for Huawei Scan Kit (com.huawei.hms.hmsscankit): no camera engine exists here; as the
// kit does, startScan opens the scan page for a result, and whoever answers it (a test) returns the
// decoded HmsScan under RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final String ACTION_SCAN = "com.huawei.hms.scankit.SCAN";
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_CAMERA_PERMISSION = 1;
    public static final int ERROR_ABNORMAL_RESTRICTED = 2;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        if (activity.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return ERROR_NO_CAMERA_PERMISSION;
        }
        activity.startActivityForResult(new android.content.Intent(ACTION_SCAN).setPackage(activity.getPackageName()), requestCode);
        return SUCCESS;
    }
}
