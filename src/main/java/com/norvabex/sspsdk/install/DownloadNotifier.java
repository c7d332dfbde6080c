/*
 * Posts and updates one progress notification per download key on a high-importance channel, which
 * the constructor creates before any notification can be sent. Each key is mapped to its own
 * notification id, so repeated calls for the same key update one notification in place. Tapping a
 * notification sends a broadcast with the configured action, carrying the key and the status
 * message. cancelNotification clears both the notification and the key's id.
 */
package com.norvabex.sspsdk.install;

import compat.ChannelFactory;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.norvabex.sspsdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * DownloadNotifier 类用于管理和显示下载进度通知。
 * 它使用 NotificationManager 来创建通知渠道、显示下载进度和状态。
 */
public class DownloadNotifier {

    // 保存每个文件下载任务的通知id
    public final Map<String, Integer> notificationIds = new HashMap<>();
    /**
     * Ids start at 9527, and each new key takes the next value: the first key gets 9527 and the
     * second 9528. Ids are never reused, even after a cancel.
     */
    public int nextNotificationId = 9527; // 下一个通知id的起始值
    public final NotificationManagerCompat notificationManager; // 通知管理器
    public final Context context; // 上下文
    public final String downloadAction;// 点击通知时发送的广播动作

    /**
     * 构造函数，初始化下载通知管理器。
     *
     * @param context        上下文
     * @param downloadAction 点击通知时发送的广播动作
     */
    public DownloadNotifier(Context context, String downloadAction) {
        this.context = context;
        this.downloadAction = downloadAction;
        // The channel is created here so that it already exists before the first notify call.
        notificationManager = NotificationManagerCompat.from(context);

        // 创建通知渠道
        createChannel();
    }

    /**
     * 创建通知渠道。
     * - 对于 Android 8.0 及以上版本（API 级别 >= 26），创建并配置通知渠道。
     * - 需要在发送通知之前确保渠道已经存在，否则通知将无法正常显示。
     */
    public final void createChannel() {
        // 判断当前设备的 Android 版本是否为 Android 8.0 (API 级别 26) 或更高
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // 通知渠道从 Android 8.0 开始引入，用于管理不同类型的通知，并允许用户控制每个渠道的通知行为
            String name = "游戏或应用下载状态"; // 通知渠道的名称，通常会显示给用户
            String description = "显示游戏或应用下载进度和状态的消息"; // 渠道的描述，帮助用户了解渠道的用途
            // The channel id "download_channel" must match the id passed to the
            // NotificationCompat.Builder in showDownloadNotification.
            int importance = NotificationManager.IMPORTANCE_HIGH; // 设置通知的重要性级别，决定通知的弹出行为（如声音和震动）

            // 使用 ChannelFactory 创建 NotificationChannel 对象
            NotificationChannel channel = ChannelFactory.newChannel("download_channel", name, importance);

            // 设置通知渠道的描述信息
            channel.setDescription(description);

            // 获取系统的通知管理器，以便将新的通知渠道注册到系统中
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // 使用 NotificationManager 创建此通知渠道，以便系统可以识别并使用它发送通知
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 取消通知展示
     *
     * @param downloadKey 下载关键字
     */
    public void cancelNotification(String downloadKey) {
        // An unknown key does nothing.
        Integer notificationId = notificationIds.get(downloadKey);
        if (notificationId != null) {
            notificationManager.cancel(notificationId);
            // Removing the mapping means a later notification for the same key receives a fresh id
            // rather than its old one.
            notificationIds.remove(downloadKey);// 移除对应的通知
        }
    }

    /**
     * 显示下载通知
     *
     * @param key            下载任务的唯一标识符
     * @param appName        应用程序名称
     * @param downloadStatus 下载状态信息
     */
    @SuppressLint("DefaultLocale")
    public void showDownloadNotification(String key, String appName, DownloadStatus downloadStatus) {
        // 生成或获取通知ID
        if (!notificationIds.containsKey(key)) {
            // The id is assigned on the key's first notification and reused for every later
            // update.
            notificationIds.put(key, nextNotificationId++);
        }
        int notificationId = notificationIds.get(key);

        // 创建点击通知时发送的广播 Intent 并添加相关 extras
        Intent completeIntent = new Intent(downloadAction);
        // The receiver of downloadAction gets the download key as "taskId" and the status message
        // as "apkName".
        completeIntent.putExtra("taskId", key);
        completeIntent.putExtra("apkName", downloadStatus.getMessage());
        // Using key.hashCode() as the request code gives each key a separate PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras on every update, and FLAG_IMMUTABLE stops the
        // receiver from altering them.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, key.hashCode(), completeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 根据下载状态设置通知标题与内容
        String notificationTitle;
        // Status codes 5, 2 and 6 get a fixed "tap to act" text; every other status shows the
        // progress percentage.
        String notificationContent;
        if (downloadStatus.getStatus() == 5) {
            notificationTitle = '《' + appName + "》下载完成";
            notificationContent = "点击安装";
        } else if (downloadStatus.getStatus() == 2) {
            notificationTitle = '《' + appName + "》下载暂停";
            notificationContent = "点击继续";
        } else if (downloadStatus.getStatus() == 6) {
            notificationTitle = '《' + appName + "》下载错误";
            notificationContent = "点击重试";
        } else {
            notificationTitle = "正在下载《" + appName + "》";
            // Progress 42.5 is shown as "下载进度: 42.50%", while setProgress below truncates it to 42
            // out of 100.
            notificationContent = String.format("下载进度: %.2f%%", downloadStatus.getProgress());
        }

        // 构建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download_channel")
                .setSmallIcon(R.drawable.qy_exit_dialog)
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setProgress(100, (int) downloadStatus.getProgress(), false)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent); // 设置点击通知后的 PendingIntent

        // 显示或更新通知
        notificationManager.notify(notificationId, builder.build());
    }
}
