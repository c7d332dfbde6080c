// Stand-in for the smart-home cloud SDK (com.calverex): paths of camera media
package com.calverex.smart.camera.utils;

import android.os.Environment;

import com.calverex.smart.api.MicroContext;

import java.io.File;

public class IPCCameraUtils {
    private static String base() {
        File dir = MicroContext.getApplication() == null ? null : MicroContext.getApplication().getExternalFilesDir(null);
        return (dir == null ? Environment.getExternalStorageDirectory() : dir).getAbsolutePath() + "/Camera/";
    }

    /** Where shared message media are cached (fixed when the class loads). */
    public static final String CACHE_PATH = base() + "cache/";

    /** Where downloaded and exported camera media are saved (fixed when the class loads). */
    public static final String DOWNLOAD_PATH = base() + "download/";

    /** Where temporary snapshots (for mini-apps) are kept (fixed when the class loads). */
    public static final String TEMP_SNAPSHOT_PATH = base() + "tempSnapshot/";

    public static String tempSnapshotPath(String devId) {
        return TEMP_SNAPSHOT_PATH + devId + "/";
    }

    /** Where the silent snapshot (the device's cover) of a camera is kept. */
    public static String silenceSnapshotPath(String devId) {
        return base() + "silence/" + devId + "/";
    }

    public static String recordPath(String devId) {
        return base() + devId + "/";
    }

    public static String recordSnapshotPath(String devId) {
        return base() + "thumbnail/" + devId + "/";
    }

    public static String recordPathSupportQ(String devId) {
        return Environment.DIRECTORY_DCIM + "/Camera/" + devId + "/";
    }

    /** Folders of a device's local album copied to the phone (driving recorder): originals, thumbnails, video covers. */
    public static String drivingRecorderOriginPath(String devId) {
        return base() + "drivingRecorder/" + devId + "/origin/";
    }

    public static String drivingRecorderThumbnailPath(String devId) {
        return base() + "drivingRecorder/" + devId + "/thumbnail/";
    }

    public static String drivingRecorderVideoCoverPath(String devId) {
        return base() + "drivingRecorder/" + devId + "/cover/";
    }

    /** The app-private cache folder of a camera's pictures. */
    public static String getCachePath(android.content.Context context, String devId) {
        return context.getCacheDir().getAbsolutePath() + "/camera/" + devId + "/";
    }
}
