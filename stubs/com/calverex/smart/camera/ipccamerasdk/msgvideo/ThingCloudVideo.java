// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk): the message video player that
// ThingIPCSdk.getMessage().createVideoMessagePlayer() returns. No video is decoded: a play with an address and a key
// starts at once and reports one blank frame at its start position (duration: the fragments' sum, else 0); commands
// are acknowledged while a video is open; a download writes an empty MP4 at the asked place and reports 100 %.
// Without an address (or key) play and download fail with code -1.
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import android.text.TextUtils;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

public class ThingCloudVideo implements IThingCloudVideo {
    private AbsP2pCameraListener listener;
    private IRegistorIOTCListener view;
    private boolean open;
    private int mute = 1;
    private int speed = 1;
    private OperationCallBack finishCallBack;

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener view) {
        this.view = view;
    }

    @Override
    public void registorOnP2PCameraListener(AbsP2pCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void playVideo(String videoUrl, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack finishCallBack) {
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(encryptKey)) {
            fail(callBack);
            return;
        }
        start(startTime, 0, callBack, finishCallBack);
    }

    @Override
    public void playVideoV2(String fileInfoJson, int startTime, OperationCallBack callBack, OperationCallBack finishCallBack) {
        long duration = 0;
        int files = 0;
        try {
            JSONArray array = new JSONObject(fileInfoJson).optJSONArray("fileInfo");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (!TextUtils.isEmpty(item.optString("fileUrl"))) files++;
                duration += item.optLong("duration");
            }
        } catch (Exception e) {
            files = 0;
        }
        if (files == 0) {
            fail(callBack);
            return;
        }
        start(startTime, duration, callBack, finishCallBack);
    }

    private void start(int startTime, long duration, OperationCallBack callBack, OperationCallBack finishCallBack) {
        open = true;
        this.finishCallBack = finishCallBack;
        ok(callBack);
        if (listener != null) {
            listener.onReceiveFrameYUVData(0, null, null, null, 0, 0, 0, 1, startTime, startTime * 1000L, duration, this);
        }
    }

    /** Ends the open video as the stream would at its end (finish callback). */
    public void finishPlay() {
        OperationCallBack callBack = finishCallBack;
        finishCallBack = null;
        open = false;
        ok(callBack);
    }

    @Override
    public void pauseVideo(OperationCallBack callBack) {
        if (open) ok(callBack); else fail(callBack);
    }

    @Override
    public void resumeVideo(OperationCallBack callBack) {
        if (open) ok(callBack); else fail(callBack);
    }

    @Override
    public void stopVideo(OperationCallBack callBack) {
        open = false;
        finishCallBack = null;
        ok(callBack);
    }

    @Override
    public void setCloudVideoMute(int mute, OperationCallBack callBack) {
        this.mute = mute;
        ok(callBack);
    }

    public int getMute() {
        return mute;
    }

    @Override
    public void setPlayCloudDataSpeed(int speed, OperationCallBack callBack) {
        if (!open) {
            fail(callBack);
            return;
        }
        this.speed = speed;
        ok(callBack);
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    public void startVideoMessageDownload(String videoUrl, String encryptKey, String dir, String mp4FileName, String thumbnailFileName,
                                          OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        download(!TextUtils.isEmpty(videoUrl), dir, mp4FileName, null, callBack, progressCallBack, finishCallBack);
    }

    @Override
    public int startVideoMessageDownloadV2(String fileInfoJson, String dir, String mp4FileName, String jpgFileName, MediaProcessOption option,
                                           OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        boolean any;
        try {
            JSONArray array = new JSONObject(fileInfoJson).optJSONArray("fileInfo");
            any = array != null && array.length() > 0;
        } catch (Exception e) {
            any = false;
        }
        download(any, dir, mp4FileName, jpgFileName, callBack, progressCallBack, finishCallBack);
        return any ? 0 : -1;
    }

    private void download(boolean any, String dir, String mp4FileName, String jpgFileName, OperationCallBack callBack,
                          ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        if (!any) {
            fail(callBack);
            return;
        }
        ok(callBack);
        try {
            File folder = new File(dir);
            folder.mkdirs();
            new File(folder, mp4FileName).createNewFile();
            if (jpgFileName != null) new File(folder, jpgFileName).createNewFile();
        } catch (Exception e) {
            fail(finishCallBack);
            return;
        }
        if (progressCallBack != null) progressCallBack.onProgress(0, 0, 100, this);
        // the finish callback names the file written
        if (finishCallBack != null) finishCallBack.onSuccess(0, 0, new File(dir, mp4FileName).getAbsolutePath(), this);
    }

    @Override
    public void cancelCloudDataDownload(OperationCallBack callBack) {
        ok(callBack);
    }

    @Override
    public void audioClose() {
        mute = 1;
    }

    private void ok(OperationCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, "", this);
    }

    private void fail(OperationCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
    }
}
