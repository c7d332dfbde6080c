package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class StatusBarUtil {
    /** The status bar height in px from the system dimension (0 when not defined). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Sets the status bar icons dark ({@code lightMode}, for a light bar) or light. */
    public static void setStatusBarMode(Activity activity, boolean lightMode) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The status bar mode of the mini-app's theme: dark icons for a light theme. */
    public static void setStatusBarModeByMiniAppId(Activity activity, String miniAppId) {
        setStatusBarMode(activity, !"dark".equals(com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil.getMiniAppTheme(miniAppId)));
    }

    /** The navigation bar icons by the mini-app's theme (the page [root] draws above it as laid out). */
    public static void setNavBarLightModeAndPaddingByMiniAppId(Activity activity, View root, String miniAppId) {
        if (activity == null) return;
        boolean light = !"dark".equals(com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil.getMiniAppTheme(miniAppId));
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    /** Colours the status bar and sets its icons dark ({@code lightMode}, for a light bar) or light. */
    public static void setStatusBarModeAndColor(Activity activity, boolean lightMode, int color) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
