/*
 * Runs one ongoing system notification per download task through four states: in progress, paused,
 * failed and finished. The constructor fills two RemoteViews layouts once, a collapsed one and an
 * expanded one. Each show or update method edits those same views in place, chains settings onto
 * one shared CompatBuilder and posts the result under task.taskId, so each call replaces the
 * task's earlier notification. The views keep whatever earlier calls set, so a later state
 * inherits any visibility or text it does not touch. Taps and buttons are PendingIntents that
 * start the cancel or install-tip activity, or send a notification_pause, notification_restart or
 * notification_install broadcast carrying the task url and uniqueId.
 */
package com.tencent.klevin.download.apkdownloader.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.klevin.R;
import com.tencent.klevin.base.log.Logger;
import com.tencent.klevin.download.apkdownloader.notify.NotificationHelper.CompatBuilder;
import com.tencent.klevin.download.apkdownloader.view.CancelDownloadActivity;
import com.tencent.klevin.download.apkdownloader.view.InstallTipActivity;
import com.tencent.klevin.download.task.DownloadTask;
import com.tencent.klevin.utils.BitmapUtils;
import com.tencent.klevin.utils.FormatUtils;
import com.tencent.klevin.utils.TimeUtils;

import java.util.Locale;
import java.util.Map;

public class DownloadNotification {
    private final NotificationManager notificationManager;
    /**
     * Large layout. Before Android S it is the only content; from S on it is the big content. Each
     * state method rewrites its message, progress bar, pause/restart button and
     * tv_no_more_reminders link.
     */
    private RemoteViews expandedViews;
    /**
     * Small layout, passed to the builder only on Android S and later; after construction only its
     * status text and, on finish, its title change.
     */
    private RemoteViews collapsedViews;
    private Context context;
    /**
     * Set when the task carries an extras map; it picks the colored pause and restart icons
     * instead of the gray ones.
     */
    private boolean hasAppInfo = false;
    private String appName;
    private int smallIconRes;
    private final CompatBuilder builder;
    /**
     * Time of the last notify issued by updateProgress. It starts at 0, so the first progress call
     * always passes the throttle.
     */
    private long lastUpdateTime = 0;
    /**
     * Minimum gap between progress notifications in updateProgress. It is 100 ms until a nonzero
     * speed is seen, then 5000 ms; showRestarted sets it back to 100.
     */
    private long updateIntervalMs = 100;


    public DownloadNotification(Context context, DownloadTask task) {
        // Keeps the application context rather than the one passed in, so this long-lived object
        // does not hold a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.builder = new CompatBuilder(this.context);
        // The same call registers the notification channel on Android O and later, and returns
        // null if the context yields no notification service.
        this.notificationManager = NotificationHelper.createNotificationManager(this.context);
        this.expandedViews = new RemoteViews(this.context.getPackageName(), R.layout.klevin_apkdownloader_download_notification);
        this.collapsedViews = new RemoteViews(this.context.getPackageName(), R.layout.klevin_apkdownloader_download_small_notification);
        String currentTime = TimeUtils.formatDate(System.currentTimeMillis());
        // App name and icon come only from the extras keys appName and appIconUrl. Without extras,
        // the title and icon views keep their layout defaults and appName stays null.
        Map<String, String> extraInfo = task.extras;
        if (extraInfo != null) {
            hasAppInfo = true;
            appName = extraInfo.get("appName");
            Bitmap iconBitmap = BitmapUtils.loadFromUrl(extraInfo.get("appIconUrl"));
            this.expandedViews.setImageViewBitmap(R.id.klevin_notify_icon, iconBitmap);
            this.expandedViews.setTextViewText(R.id.klevin_notify_title, appName);
            this.collapsedViews.setImageViewBitmap(R.id.klevin_notify_small_icon, iconBitmap);
            this.collapsedViews.setTextViewText(R.id.klevin_notify_small_title, appName);
        }
        this.expandedViews.setTextViewText(R.id.tv_task_status, "正在下载");
        this.expandedViews.setTextViewText(R.id.tv_task_begin_time, currentTime);
        // Starts the bar as determinate at 1 of 100, before any real progress is known.
        this.expandedViews.setProgressBar(R.id.notify_download_progress, 100, 1, false);
        this.collapsedViews.setTextViewText(R.id.tv_small_task_status, "正在下载");
        this.collapsedViews.setTextViewText(R.id.tv_small_task_begin_time, currentTime);
        this.smallIconRes = R.mipmap.klevin_apkdownloader_notification_small_icon;
    }

    /**
     * Tap target of tv_no_more_reminders once finished. The request code is taskId, the same as
     * the cancel intent, but the target activity differs so the two don't collide;
     * FLAG_CANCEL_CURRENT replaces any earlier one with the same identity.
     */
    private PendingIntent buildInstallIntent(DownloadTask task) {
        Intent installTipIntent = new Intent(this.context, InstallTipActivity.class);
        installTipIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        installTipIntent.putExtra("uniqueId", task.uniqueId);
        installTipIntent.putExtra("appName", appName);
        return PendingIntent.getActivity(this.context, task.taskId, installTipIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Content intent while downloading or paused: tapping the body opens CancelDownloadActivity
     * with the url, uniqueId, taskId and appName of this download.
     */
    private PendingIntent buildCancelIntent(DownloadTask task) {
        Intent cancelDownloadIntent = new Intent(this.context, CancelDownloadActivity.class);
        cancelDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        cancelDownloadIntent.putExtra("url", task.url);
        cancelDownloadIntent.putExtra("uniqueId", task.uniqueId);
        cancelDownloadIntent.putExtra("taskId", task.taskId);
        cancelDownloadIntent.putExtra("appName", appName);
        return PendingIntent.getActivity(this.context, task.taskId, cancelDownloadIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Content intent once finished: an Intent with only an action and extras, so it reaches
     * receivers registered for notification_install.
     */
    private PendingIntent buildInstallAction(DownloadTask task) {
        Intent installIntent = new Intent();
        installIntent.setAction("notification_install");
        installIntent.putExtra("url", task.url);
        installIntent.putExtra("uniqueId", task.uniqueId);
        return PendingIntent.getBroadcast(context, task.taskId, installIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds the line under the progress bar. Example: 4,000,000 of 10,000,000 bytes at speed
     * 500,000 gives remainingBytes 6,000,000 and remainSeconds 12, which TimeUtils formats. The
     * completed-percent prefix is dropped when formatPercent returns 0%.
     */
    private String buildProgressText(DownloadTask task) {
        String percentText = FormatUtils.formatPercent(task.downloadedBytes, task.totalBytes);
        String completedTip = "0%".equals(percentText) ? "" : "已完成" + percentText + "，";
        long remainingBytes = task.totalBytes - task.downloadedBytes;
        float kbpsSpeed = (float) task.speed;
        String leftTimeStr = "";
        // At speed 0 the float division would give Infinity, which casts to Integer.MAX_VALUE, so
        // the remaining-time part is left out.
        if (kbpsSpeed != 0) {
            int remainSeconds = (int) (remainingBytes / kbpsSpeed);
            String leftTime = TimeUtils.formatDuration(remainSeconds);
            leftTimeStr = "，剩余时间" + leftTime;
        }
        String speedTxt = FormatUtils.formatSize(task.speed);
        // A speed that formats to 0KB shows no remaining time, even when the raw speed is nonzero
        // and leftTimeStr was already built.
        if ("0KB".equals(speedTxt)) {
            return completedTip + "下载速度0KB";
        }
        return completedTip + "下载速度" + speedTxt + leftTimeStr;
    }

    /**
     * Pause button broadcast. FLAG_ONE_SHOT lets it fire once, and each progress or restart call
     * builds a fresh one. Its action differs from the restart intent, so both can exist under the
     * same taskId request code.
     */
    private PendingIntent buildPauseIntent(DownloadTask task) {
        Intent intent = new Intent();
        intent.setAction("notification_pause");
        intent.putExtra("url", task.url);
        intent.putExtra("uniqueId", task.uniqueId);
        return PendingIntent.getBroadcast(context, task.taskId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Same 0% rule as buildProgressText: the completed part is left out while nothing is done.
     */
    private String buildPausedText(DownloadTask task) {
        String progressText = FormatUtils.formatPercent(task.downloadedBytes, task.totalBytes);
        return "0%".equals(progressText) ? "点击左侧下载按钮继续下载" : ("已完成" + progressText + " ，点击左侧下载按钮继续下载");
    }

    /**
     * Restart button broadcast, set while paused; it is one-shot like the pause intent.
     */
    private PendingIntent buildRestartIntent(DownloadTask task) {
        Intent intent = new Intent();
        intent.setAction("notification_restart");
        intent.putExtra("url", task.url);
        intent.putExtra("uniqueId", task.uniqueId);
        return PendingIntent.getBroadcast(context, task.taskId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Failed state: shows the tip and hides the progress bar, the button and the reminder link.
     * The content intent wraps an empty Intent. Full defaults take effect only before Android O;
     * from O on the channel's settings govern.
     */
    public void showFailure(String tip, DownloadTask task) {
        if (builder != null) {
            expandedViews.setTextViewText(R.id.klevin_notify_message, tip);
            expandedViews.setTextViewText(R.id.tv_task_status, "下载失败");
            collapsedViews.setTextViewText(R.id.tv_small_task_status, "下载失败");
            expandedViews.setViewVisibility(R.id.notify_download_progress, View.GONE);
            expandedViews.setViewVisibility(R.id.klevin_notify_pause_restart, View.GONE);
            expandedViews.setViewVisibility(R.id.tv_no_more_reminders, View.GONE);

            builder.setSmallIcon(smallIconRes).setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE)).setAutoCancel(true).setOngoing(true)
                    .setDefaults(Notification.DEFAULT_ALL).setPriority(Notification.PRIORITY_MAX);
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                builder.setCustomContent(collapsedViews).setBigContent(expandedViews);
            } else {
                builder.setContent(expandedViews);
            }
            final Notification notification = builder.build();
            // Sets FLAG_AUTO_CANCEL on the built notification as well as through
            // setAutoCancel(true), so a tap dismisses it even though it is marked ongoing.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            Logger.debug("KLEVINSDK_apkNotification", String.format(Locale.CHINA, "Notify:,id=%d\t,appName=%s",
                    task.taskId, task.uniqueId));

            // Uses the same id as the progress notification, so it replaces that one.
            notificationManager.notify(task.taskId, notification);
        }
    }

    /**
     * Paused state: keeps the last progress, swaps the button to the restart icon and wires it to
     * the restart broadcast. Visibilities are not set here, so they stay as the last update left
     * them.
     */
    public void showPaused(DownloadTask task) {
        expandedViews.setTextViewText(R.id.klevin_notify_message, buildPausedText(task));
        expandedViews.setProgressBar(R.id.notify_download_progress, 100, task.progress, false);
        expandedViews.setOnClickPendingIntent(R.id.klevin_notify_pause_restart, buildRestartIntent(task));
        if (hasAppInfo) {
            expandedViews.setImageViewResource(R.id.klevin_notify_pause_restart, R.mipmap.klevin_apkdownloader_notification_restart_icon);
        } else {
            expandedViews.setImageViewResource(R.id.klevin_notify_pause_restart, R.mipmap.klevin_apkdownloader_notification_restart_gray_icon);
        }
        // Sound is cleared and vibration set to a zero pattern so repeated updates stay silent
        // before Android O; from O on the channel's settings govern this.
        builder.setSmallIcon(smallIconRes).setAutoCancel(false).setOngoing(true).setDefaults(8).setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(buildCancelIntent(task)).setVibrationPattern(new long[]{0})
                .setSound((Uri) null);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            builder.setCustomContent(collapsedViews).setBigContent(expandedViews);
        } else {
            builder.setContent(expandedViews);
        }

        try {
            notificationManager.notify(task.taskId, builder.build());
        } catch (Exception e) {
            Logger.error("KLEVINSDK_apkNotification", "pause:" + e.toString());
        }
    }

    /**
     * Resumed state: same content as a progress update, but posted at once with no throttle. It
     * re-shows the bar and button and hides the reminder link.
     */
    public void showRestarted(DownloadTask task) {
        expandedViews.setTextViewText(R.id.klevin_notify_message, buildProgressText(task));
        expandedViews.setProgressBar(R.id.notify_download_progress, 100, task.progress, false);
        if (hasAppInfo) {
            expandedViews.setImageViewResource(R.id.klevin_notify_pause_restart, R.mipmap.klevin_apkdownloader_notification_pause_icon);
        } else {
            expandedViews.setImageViewResource(R.id.klevin_notify_pause_restart, R.mipmap.klevin_apkdownloader_notification_pause_gray_icon);
        }
        expandedViews.setOnClickPendingIntent(R.id.klevin_notify_pause_restart, buildPauseIntent(task));
        expandedViews.setViewVisibility(R.id.notify_download_progress, View.VISIBLE);
        expandedViews.setViewVisibility(R.id.klevin_notify_pause_restart, View.VISIBLE);
        expandedViews.setViewVisibility(R.id.tv_no_more_reminders, View.GONE);
        builder.setSmallIcon(smallIconRes).setAutoCancel(false).setOngoing(true).setDefaults(8).setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(buildCancelIntent(task)).setVibrationPattern(new long[]{0})
                .setSound((Uri) null);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            builder.setCustomContent(collapsedViews).setBigContent(expandedViews);
        } else {
            builder.setContent(expandedViews);
        }
        try {
            notificationManager.notify(task.taskId, builder.build());
        } catch (Exception e) {
            Logger.error("KLEVINSDK_apkNotification", "restart:" + e.toString());
        }
        // Lets the next progress updates through at the 100 ms pace again, until a nonzero speed
        // is seen.
        updateIntervalMs = 100;
    }

    /**
     * Throttled progress refresh. Example: with interval 5000 and lastUpdateTime 10,000, a call at
     * 14,000 is dropped and one at 15,001 posts. A call with speed 0 leaves the interval as it is,
     * so this method never lowers it back to 100 ms.
     */
    public void updateProgress(DownloadTask task) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdateTime > updateIntervalMs) {
            lastUpdateTime = System.currentTimeMillis();
            if (task.speed != 0) {
                // 当有网速时，每5秒更新一次
                updateIntervalMs = 5000;
            }
            expandedViews.setTextViewText(R.id.klevin_notify_message, buildProgressText(task));
            expandedViews.setProgressBar(R.id.notify_download_progress, 100, task.progress, false);

            if (hasAppInfo) {
                expandedViews.setImageViewResource(R.id.klevin_notify_pause_restart, R.mipmap.klevin_apkdownloader_notification_pause_icon);
            } else {
                expandedViews.setImageViewResource(R.id.klevin_notify_pause_restart, R.mipmap.klevin_apkdownloader_notification_pause_gray_icon);
            }
            expandedViews.setOnClickPendingIntent(R.id.klevin_notify_pause_restart, buildPauseIntent(task));
            expandedViews.setViewVisibility(R.id.notify_download_progress, View.VISIBLE);
            expandedViews.setViewVisibility(R.id.klevin_notify_pause_restart, View.VISIBLE);
            builder.setSmallIcon(smallIconRes).setAutoCancel(false).setOngoing(true).setDefaults(8).setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(buildCancelIntent(task)).setVibrationPattern(new long[]{0})
                    .setSound((Uri) null);

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                builder.setCustomContent(collapsedViews).setBigContent(expandedViews);
            } else {
                builder.setContent(expandedViews);
            }
            try {
                notificationManager.notify(task.taskId, builder.build());
            } catch (Exception e) {
                Logger.error("KLEVINSDK_apkNotification", "updateProgress:" + e.toString());
            }
        }
    }

    /**
     * Finished state: no progress bar or button. A tap on the body sends the install broadcast,
     * and tv_no_more_reminders opens InstallTipActivity. The title is rewritten only when appName
     * is non-empty.
     */
    public void showFinished(DownloadTask task) {
        if (!TextUtils.isEmpty(appName)) {
            expandedViews.setTextViewText(R.id.klevin_notify_title, appName);
            collapsedViews.setTextViewText(R.id.klevin_notify_small_title, appName);
        }
        expandedViews.setTextViewText(R.id.tv_task_status, "已完成下载");
        collapsedViews.setTextViewText(R.id.tv_small_task_status, "已完成下载");
        expandedViews.setTextViewText(R.id.klevin_notify_message, "点击立刻安装");
        // 当下载完成时不显示进度条，不显示暂停/重新开始按钮
        expandedViews.setViewVisibility(R.id.notify_download_progress, View.GONE);
        expandedViews.setViewVisibility(R.id.klevin_notify_pause_restart, View.GONE);
        expandedViews.setViewVisibility(R.id.tv_no_more_reminders, View.VISIBLE);
        expandedViews.setOnClickPendingIntent(R.id.tv_no_more_reminders, buildInstallIntent(task));

        // Starts ongoing with auto-cancel off; on Android R and later, auto-cancel is switched on
        // below before build.
        builder.setSmallIcon(smallIconRes).setAutoCancel(false).setOngoing(true)
                .setDefaults(Notification.DEFAULT_ALL).setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(buildInstallAction(task));
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            builder.setCustomContent(collapsedViews).setBigContent(expandedViews);
        } else {
            builder.setContent(expandedViews);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setAutoCancel(true);
        }
        // 点击直接安装，通知不显示剩余时间、速度、重新开始/暂停按钮
        final Notification notification = builder.build();
        try {
            notificationManager.notify(task.taskId, notification);
        } catch (Exception e) {
            Logger.error("KLEVINSDK_apkNotification", "downOver:" + e.toString());
        }
    }
}
