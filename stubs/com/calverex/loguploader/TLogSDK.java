// Stand-in for the smart-home cloud SDK (com.calverex): log uploader
package com.calverex.loguploader;

import android.app.Application;

public class TLogSDK {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
