package com.heytap.mspsdk.core.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.heytap.mspsdk.util.SharedPrefsHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppCrashManagerTest {
    @Test
    public void crashBroadcastIsSavedAndReportedAfterAnUpgrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new CopyOnWriteArrayList<>();
        CrashListener listener = new CrashListener() {
            @Override public void onProcessCrashed(String p, int code, String name) { events.add("upgraded:" + p + ":" + code); }
            @Override public void onCrashInfo(int msp, int count, String p, int code, String name) { events.add("crash:" + p + ":" + count); }
        };
        AppCrashManager m = AppCrashManager.getInstance();
        m.addProcessCrashListener(app, ":pay", listener);
        m.registerCrashReceiver(app);
        app.sendBroadcast(new Intent("com.heytap.htms.sub_process_crash").putExtra("process_name", ":pay")
                .putExtra("crash_count", 3).putExtra("htms_version_code", 100).putExtra("htms_version_name", "1.0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("crash:" + ":pay:3", events.get(0));
        SharedPrefsHelper prefs = new SharedPrefsHelper(app, "sp_common_file", 0);
        for (int i = 0; i < 100 && prefs.get("key_version_code", 0) != 100; i++) Thread.sleep(20);
        assertEquals(100, (int) prefs.get("key_version_code", 0));

        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.heytap.htms";
        pi.versionCode = 101;
        shadowOf(app.getPackageManager()).installPackage(pi);
        m.addProcessCrashListener(app, ":pay", listener);
        for (int i = 0; i < 100 && events.size() < 3; i++) Thread.sleep(20);
        assertTrue(events.toString(), events.contains("upgraded::pay:101"));
        for (int i = 0; i < 100 && prefs.get("key_version_code", 0) != 0; i++) Thread.sleep(20);
        assertEquals(0, (int) new SharedPrefsHelper(app, "sp_common_file", 0).get("key_version_code", 0));
    }

    @Test
    public void crashBroadcastBeforeAnyListenerIsOnlySaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCrashManager.setListeners(null);
        AppCrashManager.getInstance().registerCrashReceiver(app);
        app.sendBroadcast(new Intent("com.heytap.htms.sub_process_crash").putExtra("process_name", ":push")
                .putExtra("crash_count", 1).putExtra("htms_version_code", 90).putExtra("htms_version_name", "0.9"));
        shadowOf(Looper.getMainLooper()).idle();
        SharedPrefsHelper prefs = new SharedPrefsHelper(app, "sp_common_file", 0);
        for (int i = 0; i < 100 && prefs.get("key_version_code", 0) != 90; i++) Thread.sleep(20);
        assertEquals(90, (int) prefs.get("key_version_code", 0));
    }
}
