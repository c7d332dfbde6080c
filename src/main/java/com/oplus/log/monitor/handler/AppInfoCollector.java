package com.oplus.log.monitor.handler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import com.oplus.log.printer.RecordSink;
import com.oplus.log.record.LogRecord;

import java.util.HashMap;

/** Writes one "App_Info" record: package, version, model, OS, RAM and free internal space (in KB). */
public final class AppInfoCollector {
    public final RecordSink sink;

    public AppInfoCollector(RecordSink sink) {
        this.sink = sink;
    }

    public void collect(Context context) {
        if (sink == null || context == null) return;
        HashMap<String, String> extras = new HashMap<>();
        extras.put("Package", context.getPackageName());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            extras.put("AppVersion", pi.versionName);
        } catch (Exception ignored) {
        }
        extras.put("Model", Build.MODEL);
        extras.put("OSVersion", Build.VERSION.RELEASE);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            extras.put("RAMSize", String.valueOf(mi.totalMem / 1024));
        }
        extras.put("InternalFreeSpace", String.valueOf(Environment.getDataDirectory().getFreeSpace() / 1024));
        sink.emit(new LogRecord("App_Info", "app info", (byte) 3, Thread.currentThread().getName(), extras));
    }
}
