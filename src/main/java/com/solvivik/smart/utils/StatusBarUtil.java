package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar setup: pages either draw under a transparent status bar (their layout holds a
 * statusBarView placeholder) or only switch the icon colour (dark font for light backgrounds).
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Content is drawn under a transparent status bar; the icon colour is kept. */
    public static void setTransparent(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        drawBehind(activity, (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    public static void setTransparentStatusBarDarkFont(Activity activity) {
        drawBehind(activity, true);
    }

    public static void setTransparentStatusBarLightFont(Activity activity) {
        drawBehind(activity, false);
    }

    /** Pages with a light toolbar under the status bar: transparent bar, dark icons. */
    public static void setToolbarStatusBar(Activity activity) {
        drawBehind(activity, true);
    }

    public static void setToolbarStatusBarDarkFont(Activity activity, boolean darkFont) {
        drawBehind(activity, darkFont);
    }

    /** Transparent bar with dark icons, the content view padded below it. */
    public static void setFittedToolbarStatusBar(Activity activity) {
        drawBehind(activity, true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
            content.getChildAt(0).requestApplyInsets();
        }
    }

    /** As setFittedToolbarStatusBar, for pages that then colour their own title bar. */
    public static void setFittedToolbarStatusBar2(Activity activity) {
        setFittedToolbarStatusBar(activity);
    }

    /** A solid status bar of the given colour resource above the content, light icons. */
    public static void setFittedStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
        setFont(window, false);
    }

    /** darkFont true: dark icons for a light background; false: light icons. */
    public static void setDarkMode(Activity activity, boolean darkFont) {
        setFont(activity.getWindow(), darkFont);
    }

    /** Light icons for a dark background. */
    public static void setLightMode(Activity activity) {
        setFont(activity.getWindow(), false);
    }

    private static void drawBehind(Activity activity, boolean darkFont) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setFont(window, darkFont);
    }

    private static void setFont(Window window, boolean darkFont) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
