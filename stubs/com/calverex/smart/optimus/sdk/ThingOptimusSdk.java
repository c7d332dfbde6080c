// Stand-in for the smart-home cloud SDK (com.calverex): optional SDK parts
package com.calverex.smart.optimus.sdk;

import android.app.Application;

public class ThingOptimusSdk {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
