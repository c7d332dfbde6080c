// Stand-in for the smart-home cloud SDK (com.calverex): where camera media are saved
package com.calverex.smart.camera.utils;

import android.os.Build;

public class MediaScannerUtils {
    /** From Android 10 media go to the shared DCIM collection. */
    public static boolean whetherToSaveInDCIM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
