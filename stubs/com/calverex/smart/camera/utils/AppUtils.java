// Stand-in for the smart-home cloud SDK (com.calverex): application of the camera bundle
package com.calverex.smart.camera.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

public class AppUtils {
    public static Context getContext() {
        return MicroContext.getApplication();
    }
}
