// Stand-in for the smart-home cloud SDK (com.calverex): app-wide helpers of the activator kit
package com.calverex.smart.activator.ui.kit.utils;

import com.calverex.smart.api.MicroContext;

public final class GlobalKt {
    private GlobalKt() {
    }

    /** A string resource of the running app. */
    public static String getString(int resId) {
        return MicroContext.getApplication().getString(resId);
    }
}
