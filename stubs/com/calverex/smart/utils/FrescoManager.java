// Stand-in for the smart-home cloud SDK (com.calverex): image pipeline set-up
package com.calverex.smart.utils;

import android.app.Application;

public class FrescoManager {
    private static Application application;

    public static void initFresco(Application app) {
        application = app;
    }
}
