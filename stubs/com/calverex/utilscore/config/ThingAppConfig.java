// Stand-in for the smart-home SDK utilities (com.calverex.utilscore.config): the application the SDK runs in
package com.calverex.utilscore.config;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public class ThingAppConfig {
    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
