package com.heytap.mspsdk.core.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.heytap.htms.sub_process_crash" from the MSP app and passes the crash (extras
 * process_name, crash_count, msp_version_code, htms_version_code, htms_version_name) to
 * AppCrashManager.
 */
public class CrashReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.heytap.htms.sub_process_crash".equals(intent.getAction())) return;
        AppCrashManager.getInstance().dispatchProcessCrash(context, intent.getStringExtra("process_name"),
                intent.getIntExtra("crash_count", 0), intent.getIntExtra("msp_version_code", 0),
                intent.getIntExtra("htms_version_code", 0), intent.getStringExtra("htms_version_name"));
    }
}
