package com.tencent.klevin.download.apkdownloader.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the finished notification's install tip: asks the downloader to install the task's
 * APK (broadcast "notification_install" with uniqueId) and closes.
 */
public class InstallTipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent install = new Intent("notification_install").setPackage(getPackageName());
        install.putExtra("uniqueId", getIntent().getStringExtra("uniqueId"));
        sendBroadcast(install);
        finish();
    }
}
