package com.calverex.smart.ipc.messagecenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.IPCCameraUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Sharing message media: a cached file goes straight to the share sheet, a missing one is fetched first. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {
    private final List<String> results = new ArrayList<>();

    private final ICameraMediaCallback.DownloadCallback callback = new ICameraMediaCallback.DownloadCallback() {
        @Override
        public void onSuccess(String message) {
            results.add("ok " + message);
        }

        @Override
        public void onFailed(String message) {
            results.add("failed " + message);
        }
    };

    @Test
    public void aMissingFileIsFetchedThenShared() throws Exception {
        MicroContext.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> fetched = new ArrayList<>();
        File file = new File(IPCCameraUtils.CACHE_PATH, "clip-" + System.nanoTime() + ".mp4");
        ShareUtil.INSTANCE.shareCameraMedia(activity, file.getName(), cache -> {
            fetched.add(file.getName());
            cache.onSuccess(file.getAbsolutePath());
            return kotlin.Unit.INSTANCE;
        }, false, () -> results.add("downloading"), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fetched.size());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertEquals("[downloading, ok " + file.getAbsolutePath() + "]", results.toString());

        // once cached, the file is shared at once
        file.getParentFile().mkdirs();
        file.createNewFile();
        ShareUtil.INSTANCE.shareCameraMedia(activity, file.getName(), cache -> {
            fetched.add("again");
            return kotlin.Unit.INSTANCE;
        }, true, () -> results.add("downloading"), callback);
        assertEquals(1, fetched.size());
        assertEquals("image/*", ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void withoutStoragePermissionItIsAskedForAndNothingIsShared() {
        MicroContext.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtil.INSTANCE.shareCameraMedia(activity, "x.jpg", cache -> kotlin.Unit.INSTANCE, true, null, callback);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, results.size());
    }

    @Test
    public void aFailedFetchIsReportedAndNothingIsShared() {
        MicroContext.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtil.INSTANCE.shareCameraMedia(activity, "lost-" + System.nanoTime() + ".mp4", cache -> {
            cache.onFailed("download failed");
            return kotlin.Unit.INSTANCE;
        }, false, () -> results.add("downloading"), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[downloading, failed download failed]", results.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
