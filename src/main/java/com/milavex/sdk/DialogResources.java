/*
 * Looks up the dialog layout, window animation and landscape theme resource ids by name through
 * DeviceInfoProvider.getStyleIdentifier.
 */
package com.milavex.sdk;

public class DialogResources {
    public DialogResources() {
    }

    public static int getDialogLayoutId() {
        String resourceName = "milavex_custom_dialog";
        // The fullscreen dialog is chosen only when width exceeds height, so a square screen keeps
        // the normal dialog.
        if (DeviceInfoProvider.getInstance().getDisplayMetrics().widthPixels > DeviceInfoProvider.getInstance().getDisplayMetrics().heightPixels) {
            resourceName = "milavex_custom_fullscreen_dialog";
        }

        return DeviceInfoProvider.getInstance().getStyleIdentifier(resourceName);
    }

    public static int getDialogAnimId() {
        return DeviceInfoProvider.getInstance().getStyleIdentifier("milavex_dialog_window_anim");
    }

    public static int getLandThemeId() {
        return DeviceInfoProvider.getInstance().getStyleIdentifier("milavex_land_theme");
    }
}
