// Stand-in for the smart-home cloud SDK (com.calverex): log uploader
package com.calverex.loguploader;

import android.app.Application;

public class TLogSDK {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /** The SDK keeps its log files in files/tlog; their paths, oldest first by name. */
    public static void fetchLogs(android.content.Context context, LogFileCallback callback) {
        java.io.File[] files = new java.io.File(context.getFilesDir(), "tlog").listFiles(java.io.File::isFile);
        java.util.ArrayList<String> logs = new java.util.ArrayList<>();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (java.io.File f : files) logs.add(f.getAbsolutePath());
        }
        callback.onSuccess(logs);
    }
}
