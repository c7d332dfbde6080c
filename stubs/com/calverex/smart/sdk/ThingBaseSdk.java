// Stand-in for the smart-home cloud SDK (com.calverex): the application the SDK was started with
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public class ThingBaseSdk {
    public static Application getApplication() { return ThingHomeSdk.getApplication(); }
}
