/*
 * Creates the app's four notification channels and posts notifications on them, routing every
 * helper through showNotification. Posting first checks that notifications and the target channel
 * are enabled, and opens the system settings screen and stops when they are not. A shared static
 * counter supplies fresh notification ids; helpers that pass id 0 reuse that id, so each new one
 * replaces the last. The doorbell channel, the fourth entry of channelNames, is posted with a
 * full-screen intent, every other channel with a normal content intent.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calverex.smart.api.MicroContext;
import com.solvivik.tuya.R;

/**
 * 对通知的封装
 *
 */

public class LinNotify {
    /**
     * Starts at 0 and is pre-incremented by the "new id" helpers, so the first id they use is 1;
     * id 0 is left to the helpers that reuse a fixed id.
     */
    public static int notificationId;
    /**
     * Channel ids, indexed in the same order as the localized names in createAllChannels; index 3
     * is the doorbell channel that showNotification treats specially.
     */
    public static final String[] channelNames = new String[]{"tuya_common", "tuya_shortbell", "tuya_longbell", "tuya_doorbell"};
    /**
     * Ticker text used when showNotification receives an empty ticker.
     */
    public static final String defaultTicker = "您有一条新的消息";
    /**
     * One request code for every PendingIntent, so with FLAG_UPDATE_CURRENT intents to the same
     * target share one PendingIntent whose extras are replaced by the latest call.
     */
    public static final int REQUEST_CODE = 1;
    public static final String CHECK_OP_NO_THROW_NAME = "checkOpNoThrow";
    public static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void notifyWithId(Context context, String title, String desc, RemoteViews remoteViews, int notificationId, String channelId, Class<?> customClass) {
        // Zero icons fall back to the app logo, priority 0 is the default priority, the null
        // ticker falls back to defaultTicker, and the empty key and value add no intent extra.
        showNotification(context, 0, 0, title, null, desc, 0, null,
                remoteViews, notificationId, channelId,
                customClass,"","");
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(String channelId, String channelName) {
        // Importance, vibration and DND settings are fixed when the channel is first created; a
        // later call with the same id does not change them.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // Vibration pattern in milliseconds: wait 300, vibrate 1000, pause 300, vibrate 1000.
        long[] vibrates={300,1000,300,1000};
        channel.setVibrationPattern(vibrates);
        channel.canBypassDnd();
        channel.setBypassDnd(true);
        // Keeps this channel's notifications hidden on a secure lock screen, even though
        // showNotification also sets public visibility on each notification.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

        // Uses the application context from MicroContext rather than a caller-supplied Context.
        NotificationManager notificationManager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannelGroup(Context context, String id, String name) {
        NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(id, name);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannelGroup(notificationChannelGroup);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {

        // Reads the app-wide notification switch, which covers every channel.
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Boolean isChannelEnabled(Context context, NotificationManager manager, String channelId) {
        // When app-wide notifications are off, the app notification settings screen opens and
        // false is returned.
        if (!isNotificationEnabled(context) ) {
            openNotificationSettings(context,null);
            return false;
        }
        //8.0 以上需要检测渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Expects channelId to name a channel that was already created, for example by
            // createAllChannels, because its importance is read directly.
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            int importance = channel.getImportance();
            // A channel the user has turned off reports IMPORTANCE_NONE; its own settings screen
            // is opened and the caller is told not to post.
            boolean b = importance != NotificationManager.IMPORTANCE_NONE;
            if (!b){
                openNotificationSettings(context,channel.getId());
                return false;
            }
        }
        return true;
        }
    /**
     * 进入通知管理（通知栏关闭或者渠道开关）
     * @param context
     * @param channel
     */
    public static void openNotificationSettings(Context context, @Nullable String channel) {

        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An empty or null channel opens the app-level notification screen; otherwise the
            // screen for that single channel opens.
            if (TextUtils.isEmpty(channel)){
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            }else {
            localIntent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            localIntent.putExtra("android.provider.extra.CHANNEL_ID", channel);
            }
        } else {
            // Before Android 8 the app screen is addressed with the package name and uid extras
            // instead.
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // NEW_TASK is needed because the context may be an Application or Service, which cannot
        // start an activity without it.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void showNotification(Context context,
                                        @DrawableRes int largeIconRes,
                                        @DrawableRes int drawableRes,
                                        String contentTitle,

                                        String subText,
                                        String contentText,
                                        int priority,
                                        String ticker,
                                        RemoteViews custom,
                                        final int notificationId,
                                        String channelId,
                                        Class<?> customClass,
                                        @Nullable String intentKey,
                                        @Nullable String intentValue) {
        // The PendingIntent stays null when no target class is given, so tapping the notification
        // then opens nothing.
        PendingIntent pendingIntent = null;
        if (customClass != null) {
            final Intent intent = new Intent(context, customClass);
            // The extra is added only when both key and value are non-empty.
            if (!TextUtils.isEmpty(intentKey)&&!TextUtils.isEmpty(intentValue)){
                intent.putExtra(intentKey,intentValue);
            }
            // Android 12 and later require PendingIntents to declare mutability, hence
            // FLAG_IMMUTABLE there.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context,REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int buildVersion = Build.VERSION.SDK_INT;//获取版本号

        //检查通道状况 未开启则返回
        if (!isChannelEnabled(context, manager, channelId)) return;
        NotificationCompat.Builder builder;
        // The channel id is attached only on Android 8+, where channels exist.
        if (buildVersion >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        //大图标
        int largeIcon = R.drawable.app_logo;
        // A resource id of 0 means none given, so the app logo is used for the large icon and,
        // below, for the small icon.
        if (largeIconRes != 0) {
            largeIcon = largeIconRes;
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        //小图标
        int smallIcon = R.drawable.app_logo;
        if (drawableRes != 0) {
            smallIcon = drawableRes;
        }
        // Empty title, text and subtext are passed as null so those lines are left out rather than
        // shown blank.
        builder.setSmallIcon(smallIcon)
                //通知内容
                .setContentText(TextUtils.isEmpty(contentText) ? null : contentText)
                //通知标题
                .setContentTitle(TextUtils.isEmpty(contentTitle) ? null : contentTitle)
                //子标题
                .setSubText(TextUtils.isEmpty(subText) ? null : subText)
                //通知优先级
                .setPriority(priority)
                //通知栏提示
                .setTicker(TextUtils.isEmpty(ticker) ? defaultTicker : ticker)
                //当前时间
                .setWhen(System.currentTimeMillis())
                .setContent(custom)
                //显示时间
                .setShowWhen(true)
                //点击通知后自动清除
                .setAutoCancel(true)
                //设置提示音
                .setDefaults(Notification.DEFAULT_SOUND);
        //设置可见性
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

        // Doorbell notifications get a full-screen intent with high priority, so they can open the
        // target screen directly; all other channels open it only when tapped.
        if (channelNames[3].equals(channelId)) {
            builder.setFullScreenIntent(pendingIntent, true);
        } else {
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        // Posting with an id already in use replaces that notification instead of adding another.
        manager.notify(notificationId, notification);
    }

    //创建所有的渠道
    public static void createAllChannels(Context context) {
        // Channels exist only on Android 8+, so older versions create nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] names = new String[]{context.getString(R.string.push_channel_common), context.getString(R.string.push_channel_shortbell),
                    context.getString(R.string.push_channel_longbell),
                    context.getString(R.string.push_channel_doorbell)};
            for (int i = 0; i < channelNames.length; i++) {
                // Pairs each channel id with the localized name at the same index; both arrays
                // have four entries.
                createChannel(channelNames[i], names[i]);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void notifyWithViews(Context context, String title, String desc, RemoteViews remoteViews, String channelName, Class<?> customClass) {
        // Fixed id 0, so each call replaces the previous notification that used id 0.
        notifyWithId(context, title, desc, remoteViews, 0, channelName, customClass);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void notifyCommonWithViews(Context context, String title, String desc, RemoteViews remoteViews, Class<?> customClass) {
        // Common channel with id 0, so repeated calls keep a single notification.
        notifyWithId(context, title, desc, remoteViews, 0, channelNames[0], customClass);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void notifyCommonSimple(Context context, String title, String desc, Class<?> customClass) {
        notifyWithId(context, title, desc, null, 0, channelNames[0], customClass);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void notifyOnChannel(Context context, String title, String desc, String channelName, Class<?> customClass) {
        notifyWithId(context, title, desc, null, 0, channelName, customClass);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void notifyCommonNewId(Context context, String title, String desc, RemoteViews remoteViews, Class<?> customClass) {
        // Takes the next counter value, so earlier notifications stay visible.
        notifyWithId(context, title, desc, remoteViews, ++notificationId, channelNames[0], customClass);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void notifyWithExtra(Context context, String title, String desc, Class<?> customClass,@NonNull String intentKey,@NonNull String intentValue) {
        // Unlike the other helpers, this one passes the intent extra straight to showNotification,
        // with a fresh id on the common channel.
        showNotification(context, 0, 0, title, null, desc, 0, null,
                null, ++notificationId, channelNames[0],
                customClass,intentKey,intentValue);
    }
    //消耗notificationId，id从1开始增长
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void notifyCommonWithNewId(Context context, String title, String desc, Class<?> customClass) {
        notifyWithId(context, title, desc, null, ++notificationId, channelNames[0], customClass);
    }
    //消耗notificationId，id从1开始增长
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void notifyOnChannelWithViews(Context context, String title, String desc, String channelName, RemoteViews remoteViews, Class<?> customClass) {
        notifyWithId(context, title, desc, remoteViews, ++notificationId, channelName, customClass);
    }
    //消耗notificationId，id从1开始增长
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void notifyOnChannelNewId(Context context, String title, String desc, String channelName, Class<?> customClass) {
        notifyWithId(context, title, desc, null, ++notificationId, channelName, customClass);
    }

}
