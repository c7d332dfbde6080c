// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): large-screen check, from the application's smallest screen width (600dp and up is a pad)
package com.calverex.smart.ipc.panel.api.base.utils;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public class LargeScreenUtil {
    public static boolean isPad() {
        Application app = MicroContext.getApplication();
        return app != null && app.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
