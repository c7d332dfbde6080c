// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): plug-ins that take permission results
package com.calverex.android.universal.base;

public interface ITUNIPermissionCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
