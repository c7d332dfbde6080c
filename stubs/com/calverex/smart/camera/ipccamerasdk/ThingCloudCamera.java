// Stand-in for the smart-home camera SDK (com.calverex): the cloud camera of ThingIPCPluginImpl. Only cameras with a bought
// plan (ThingIPCPluginImpl.cloudSubscribed, set by a test; no store exists here) have recordings: the last 7 days in the
// asked time zone, each hour a 10-minute clip from hh:00 with one motion event ("person") at hh:01; deleted spans are
// kept out. Playback is acknowledged (frames are blank); a snapshot writes a blank picture, a recording or download an
// empty file, into the folder the caller names.
package com.calverex.smart.camera.ipccamerasdk;

import android.graphics.Bitmap;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlsBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class ThingCloudCamera implements IThingCloudCamera {
    public static final int DAYS = 7;
    public static final int CLIP_SECONDS = 600;
    /** No clip covers the asked span. */
    public static final int ERR_NO_VIDEO = -20002;
    public static final int ERR_NOT_PLAYING = -1;

    /** Deleted spans [start, end) in seconds, by device. */
    static final Map<String, List<long[]>> deleted = new ConcurrentHashMap<>();

    private String devId;
    private boolean playing, paused, recording, downloading;
    private String recordFile;
    private int mute = 1;
    private OnP2PCameraListener listener;

    static boolean hasCloud(String devId) {
        return ThingIPCPluginImpl.isCamera(devId) && ThingIPCPluginImpl.cloudSubscribed.contains(devId);
    }

    @Override
    public void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback) {
        if (!ThingIPCPluginImpl.isCamera(devId)) {
            callback.onError("DEVICE_NOT_EXIST", "no camera " + devId);
            return;
        }
        CloudStatusBean bean = new CloudStatusBean(hasCloud(devId) ? ThingIPCPluginImpl.CLOUD_SUBSCRIBED : ThingIPCPluginImpl.CLOUD_NOT_SUBSCRIBED);
        bean.setKey(hasCloud(devId) ? Integer.toHexString(devId.hashCode()) : "");
        callback.onSuccess(bean);
    }

    @Override
    public void createCloudDevice(String cachePath, String devId) {
        this.devId = devId;
    }

    @Override
    public void deinitCloudCamera() {
        playing = paused = recording = downloading = false;
        devId = null;
    }

    @Override
    public void getCloudDays(String devId, String timeZoneId, IThingResultCallback<List<CloudDayBean>> callback) {
        if (!ThingIPCPluginImpl.isCamera(devId)) {
            callback.onError("DEVICE_NOT_EXIST", "no camera " + devId);
            return;
        }
        List<CloudDayBean> days = new ArrayList<>();
        if (hasCloud(devId)) {
            TimeZone tz = timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setTimeZone(tz);
            Calendar day = Calendar.getInstance(tz);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            day.add(Calendar.DAY_OF_MONTH, -(DAYS - 1));
            for (int i = 0; i < DAYS; i++) {
                long start = day.getTimeInMillis() / 1000;
                String name = format.format(day.getTime());
                day.add(Calendar.DAY_OF_MONTH, 1);
                days.add(new CloudDayBean(name, start, day.getTimeInMillis() / 1000 - 1));
            }
        }
        callback.onSuccess(days);
    }

    /** The clips of [start, end) up to now: one from each whole hour (the last may still be recording), minus deleted spans. */
    static List<TimePieceBean> clips(String devId, long start, long end) {
        List<TimePieceBean> list = new ArrayList<>();
        if (!hasCloud(devId)) return list;
        long now = System.currentTimeMillis() / 1000;
        long hour = (start + 3599) / 3600 * 3600;
        for (; hour < end && hour < now; hour += 3600) {
            if (isDeleted(devId, hour)) continue;
            TimePieceBean piece = new TimePieceBean((int) hour, (int) Math.min(hour + CLIP_SECONDS, now));
            piece.setAiDetectList(new ArrayList<>(Collections.singletonList(new AITimePieceBean("person", (int) hour + 60, (int) hour + 90))));
            list.add(piece);
        }
        return list;
    }

    static boolean isDeleted(String devId, long time) {
        List<long[]> spans = deleted.get(devId);
        if (spans == null) return false;
        for (long[] s : spans) if (time >= s[0] && time < s[1]) return true;
        return false;
    }

    @Override
    public void getTimeLineInfo(String devId, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> callback) {
        if (!ThingIPCPluginImpl.isCamera(devId)) callback.onError("DEVICE_NOT_EXIST", "no camera " + devId);
        else callback.onSuccess(clips(devId, startTime, endTime));
    }

    @Override
    public void getMotionDetectionInfo(String devId, String type, long startTime, long endTime, int offset, int limit, IThingResultCallback<List<TimeRangeBean>> callback) {
        if (!ThingIPCPluginImpl.isCamera(devId)) {
            callback.onError("DEVICE_NOT_EXIST", "no camera " + devId);
            return;
        }
        List<TimeRangeBean> events = new ArrayList<>();
        for (TimePieceBean piece : clips(devId, startTime, endTime)) {
            TimeRangeBean event = new TimeRangeBean(piece.getStartTime() + 60, piece.getStartTime() + 90);
            event.setAiDetectList(new ArrayList<>(Collections.singletonList(new AIEventBean("person", "Person"))));
            events.add(event);
        }
        int from = Math.min(Math.max(offset, 0), events.size());
        int to = limit < 0 ? events.size() : Math.min(events.size(), from + limit);
        callback.onSuccess(new ArrayList<>(events.subList(from, to)));
    }

    @Override
    public void queryAIDetectConfig(String devId, IThingResultCallback<AIDetectConfigBean> callback) {
        if (!ThingIPCPluginImpl.isCamera(devId)) {
            callback.onError("DEVICE_NOT_EXIST", "no camera " + devId);
            return;
        }
        callback.onSuccess(new AIDetectConfigBean());
    }

    @Override
    public void getCloudUrls(String devId, long startTime, long endTime, boolean encrypted, IThingResultCallback<CloudUrlsBean> callback) {
        List<String> urls = new ArrayList<>();
        for (TimePieceBean piece : clips(devId, startTime, endTime)) {
            urls.add("cloud://" + devId + "/" + piece.getStartTime() + "-" + piece.getEndTime() + ".ts");
        }
        callback.onSuccess(new CloudUrlsBean(urls));
    }

    @Override
    public void deleteCloudVideo(String devId, long startTime, long endTime, boolean isEvent, String timeZone, IThingResultCallback<String> callback) {
        if (!hasCloud(devId)) {
            callback.onError("NO_CLOUD", "no cloud storage for " + devId);
            return;
        }
        deleted.computeIfAbsent(devId, k -> Collections.synchronizedList(new ArrayList<>())).add(new long[]{startTime, endTime});
        callback.onSuccess("true");
    }

    @Override
    public void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent, OperationCallBack callBack, OperationCallBack finishCallBack) {
        if (devId == null || clips(devId, startTime - CLIP_SECONDS, endTime).isEmpty()) {
            callBack.onFailure(0, 0, ERR_NO_VIDEO, this);
            return;
        }
        playing = true;
        paused = false;
        callBack.onSuccess(0, 0, String.valueOf(startTime), this);
    }

    @Override
    public void pausePlayCloudVideo(OperationDelegateCallBack callBack) {
        if (!playing) {
            callBack.onFailure(0, 0, ERR_NOT_PLAYING);
            return;
        }
        paused = true;
        callBack.onSuccess(0, 0, "");
    }

    @Override
    public void resumePlayCloudVideo(OperationDelegateCallBack callBack) {
        if (!playing) {
            callBack.onFailure(0, 0, ERR_NOT_PLAYING);
            return;
        }
        paused = false;
        callBack.onSuccess(0, 0, "");
    }

    @Override
    public void stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        playing = paused = false;
        callBack.onSuccess(0, 0, "");
    }

    @Override
    public int getCloudMute() {
        return mute;
    }

    @Override
    public void setCloudMute(int mute, OperationDelegateCallBack callBack) {
        this.mute = mute;
        if (callBack != null) callBack.onSuccess(0, 0, String.valueOf(mute));
    }

    @Override
    public void setPlayCloudDataSpeed(int speed, OperationCallBack callBack) {
        if (!playing) callBack.onFailure(0, 0, ERR_NOT_PLAYING, this);
        else callBack.onSuccess(0, 0, String.valueOf(speed), this);
    }

    @Override
    public void snapshot(String dir, OperationDelegateCallBack callBack) {
        if (!playing || dir == null) {
            callBack.onFailure(0, 0, ERR_NOT_PLAYING);
            return;
        }
        File file = new File(folder(dir), System.currentTimeMillis() + ".jpg");
        Bitmap blank = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        try {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                blank.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            callBack.onSuccess(0, 0, file.getAbsolutePath());
        } catch (IOException e) {
            callBack.onFailure(0, 0, ERR_NOT_PLAYING);
        }
    }

    @Override
    public void startRecordLocalMp4(String dir, String name, OperationDelegateCallBack callBack) {
        if (!playing || recording) {
            callBack.onFailure(0, 0, ERR_NOT_PLAYING);
            return;
        }
        recording = true;
        recordFile = new File(folder(dir), name + ".mp4").getAbsolutePath();
        callBack.onSuccess(0, 0, recordFile);
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        if (!recording) {
            callBack.onFailure(0, 0, ERR_NOT_PLAYING);
            return;
        }
        recording = false;
        if (emptyFile(recordFile)) callBack.onSuccess(0, 0, recordFile);
        else callBack.onFailure(0, 0, ERR_NOT_PLAYING);
    }

    /** A folder given relative (a MediaStore path such as "DCIM/Camera/x/") lies in the shared storage. */
    static File folder(String dir) {
        File f = new File(dir);
        return f.isAbsolute() ? f : new File(android.os.Environment.getExternalStorageDirectory(), dir);
    }

    private static boolean emptyFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime, String dir, String name, OperationCallBack startCallBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        if (devId == null || clips(devId, startTime - CLIP_SECONDS, endTime).isEmpty()) {
            startCallBack.onFailure(0, 0, ERR_NO_VIDEO, this);
            return;
        }
        downloading = true;
        startCallBack.onSuccess(0, 0, "", this);
        progressCallBack.onProgress(0, 0, 100, this);
        downloading = false;
        String path = new File(folder(dir), name + ".mp4").getAbsolutePath();
        if (emptyFile(path)) finishCallBack.onSuccess(0, 0, path, this);
        else finishCallBack.onFailure(0, 0, ERR_NO_VIDEO, this);
    }

    @Override
    public void stopCloudDataDownload(OperationCallBack callBack) {
        downloading = false;
        callBack.onSuccess(0, 0, "", this);
    }

    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeOnP2PCameraListener() {
        listener = null;
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener view) {
    }

    public boolean isPlaying() { return playing && !paused; }
}
