// Stand-in for the smart-home base library (com.calverex.smart.base.utils): notification permission checks
package com.calverex.smart.base.utils;

import android.app.NotificationManager;
import android.content.Context;

public class ThingNotificationUtils {
    /** Whether the user lets the app post notifications. */
    public static boolean checkNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }
}
