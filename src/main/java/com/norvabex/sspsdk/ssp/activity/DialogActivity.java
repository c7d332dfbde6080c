package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

/**
 * Shows the install reminder over the app: the app from the ad is installed; "Open" starts it
 * (its deep link when the ad has one), "Later" just closes the reminder.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String appName = getIntent().getStringExtra("appName");
        final String apkName = getIntent().getStringExtra("apkName");
        final String deeplink = getIntent().getStringExtra("deeplink");
        new AlertDialog.Builder(this)
                .setMessage((appName == null || appName.isEmpty() ? apkName : appName) + " is installed. Open it now?")
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!WebViewUtils.openDeepLink(true, DialogActivity.this, deeplink, apkName)) {
                            WebViewUtils.launchApp(DialogActivity.this, apkName);
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
