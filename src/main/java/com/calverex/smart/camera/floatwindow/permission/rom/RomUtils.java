package com.calverex.smart.camera.floatwindow.permission.rom;

import android.os.Build;

/**
 * Which vendor ROM the phone runs, from the build's manufacturer and display strings.
 */
public class RomUtils {
    public static boolean checkIsMeizuRom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        return manufacturer.equalsIgnoreCase("meizu") || display.toLowerCase().contains("flyme");
    }
}
