package com.milavex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Package events (install/remove/replace) for AppEventMonitor: an install ends the pending APK ad's install. */
public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        Logger2.logInfo("AppEventMonitor " + intent.getAction() + " " + pkg);
        AdDownloadHelper.onPackageEvent(intent.getAction(), pkg);
    }
}
