/*
 * Gets the NotificationManager and registers one low-importance channel, klevinAdCH, with lights,
 * vibration and sound off. CompatBuilder wraps Notification.Builder so each notification built
 * through it is bound to that channel on Android O and later. Each setter returns the wrapper for
 * chaining, and build produces the notification that callers pass to the manager.
 */
package com.tencent.klevin.download.apkdownloader.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationHelper {
    /**
     * Returns null for a null context or when no notification service is found. Otherwise it
     * returns the manager, after creating the channel on Android O and later; calling it again
     * with the same channel id makes no second channel.
     */
    public static NotificationManager createNotificationManager(Context context) {
        if (context == null) {
            return null;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return notificationManager;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel adCHChannel = new NotificationChannel("klevinAdCH", "klevinAdCH", NotificationManager.IMPORTANCE_LOW);
            //关闭 LED
            adCHChannel.enableLights(false);
            //关闭震动
            adCHChannel.enableVibration(false);
            // The zero pattern and null sound keep the channel silent, matching the
            // per-notification settings used before O.
            adCHChannel.setVibrationPattern(new long[]{0});
            adCHChannel.setSound(null, null);
            //向 manager 注册该 channel
            notificationManager.createNotificationChannel(adCHChannel);
        }
        return notificationManager;
    }

    public static class CompatBuilder {
        private Notification.Builder builder;

        public CompatBuilder(Context context) {
            this.builder = new Notification.Builder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Must match the channel id created in createNotificationManager; on Android O and
                // later a notification whose channel does not exist is not shown.
                this.builder.setChannelId("klevinAdCH");
            }
        }

        public CompatBuilder setContent(RemoteViews views) {
            this.builder.setContent(views);
            return this;
        }

        public CompatBuilder setBigContent(RemoteViews views) {
            // Expanded layout; on Android S and later callers pair it with setCustomContent for
            // the collapsed layout.
            this.builder.setCustomBigContentView(views);
            return this;
        }

        public CompatBuilder setSmallIcon(int icon) {
            this.builder.setSmallIcon(icon);
            return this;
        }

        public CompatBuilder setAutoCancel(boolean should) {
            this.builder.setAutoCancel(should);
            return this;
        }

        public CompatBuilder setOngoing(boolean should) {
            this.builder.setOngoing(should);
            return this;
        }

        public CompatBuilder setCustomContent(RemoteViews views) {
            this.builder.setCustomContentView(views);
            return this;
        }

        public CompatBuilder setContentIntent(PendingIntent pendingIntent) {
            this.builder.setContentIntent(pendingIntent);
            return this;
        }

        public CompatBuilder setPriority(int pri) {
            this.builder.setPriority(pri);
            return this;
        }

        public CompatBuilder setDefaults(int defaults) {
            this.builder.setDefaults(defaults);
            return this;
        }

        public CompatBuilder setSound(Uri sound) {
            this.builder.setSound(sound);
            return this;
        }

        public CompatBuilder setVibrationPattern(long[] pattern) {
            this.builder.setVibrate(pattern);
            return this;
        }

        /**
         * Falls back to the older getNotification call if build throws any Throwable.
         */
        public Notification build() {
            try {
                return this.builder.build();
            } catch (Throwable e) {
                return this.builder.getNotification();
            }
        }
    }
}
