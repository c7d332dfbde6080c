package com.tencent.klevin.download.apkdownloader.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tencent.klevin.download.task.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadNotificationTest {
    @Test
    public void progressPauseAndFinishUpdateOneNotification() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        DownloadTask task = new DownloadTask();
        task.taskId = 7;
        task.uniqueId = "u7";
        task.url = "http://127.0.0.1/app.apk";
        task.totalBytes = 10_000_000;
        task.downloadedBytes = 5_000_000;
        task.speed = 500_000;
        task.progress = 50;
        DownloadNotification n = new DownloadNotification(app, task);

        n.updateProgress(task);
        Notification shown = nm.getNotification(7);
        assertNotNull(shown);
        assertEquals("klevinAdCH", shown.getChannelId());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        n.showPaused(task);
        assertEquals(1, nm.size());
        n.showFinished(task);
        Notification done = nm.getNotification(7);
        assertTrue((done.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals("notification_install", shadowOf(done.contentIntent).getSavedIntent().getAction());
        assertEquals("u7", shadowOf(done.contentIntent).getSavedIntent().getStringExtra("uniqueId"));
    }

    @Test
    public void speedAndPercentAreFormatted() {
        assertEquals("50%", com.tencent.klevin.utils.FormatUtils.formatPercent(5, 10));
        assertEquals("0%", com.tencent.klevin.utils.FormatUtils.formatPercent(5, 0));
        assertEquals("488KB", com.tencent.klevin.utils.FormatUtils.formatSize(500_000));
        assertEquals("20秒", com.tencent.klevin.utils.TimeUtils.formatDuration(20));
    }
}
