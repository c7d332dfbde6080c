package com.tencent.klevin.download.apkdownloader.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the download notification body: asks the downloader to cancel the task (broadcast
 * "notification_cancel" with url and uniqueId), removes the notification and closes.
 */
public class CancelDownloadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent cancel = new Intent("notification_cancel").setPackage(getPackageName());
        cancel.putExtra("url", in.getStringExtra("url"));
        cancel.putExtra("uniqueId", in.getStringExtra("uniqueId"));
        sendBroadcast(cancel);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(in.getIntExtra("taskId", 0));
        finish();
    }
}
