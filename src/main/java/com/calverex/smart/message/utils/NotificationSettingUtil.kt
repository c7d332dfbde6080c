package com.calverex.smart.message.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * The system notification settings of this app.
 */
object NotificationSettingUtil {
    /**
     * Opens the app's notification settings, or those of one channel when channelId is given.
     */
    @JvmStatic
    fun gotoSet(context: Context, channelId: String?) {
        val intent = if (channelId == null) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        } else {
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        }
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Now, as "yyyy-MM-dd HH:mm" (the format of do-not-disturb periods). */
    @JvmStatic
    fun getCurrentTime(): String =
        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(java.util.Date())
}
