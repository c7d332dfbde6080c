// Stand-in for the smart-home cloud SDK (com.calverex.smart.sdk): the application the SDK was started with
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public class ThingSdk {
    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
