// Stand-in for the smart-home cloud SDK (com.calverex): theme set-up of the bundles
package com.calverex.smart.theme;

import android.app.Application;

public class ThingThemeInitializer {
    public static final ThingThemeInitializer INSTANCE = new ThingThemeInitializer();
    private Application application;

    public void init(Application app) {
        application = app;
    }
}
