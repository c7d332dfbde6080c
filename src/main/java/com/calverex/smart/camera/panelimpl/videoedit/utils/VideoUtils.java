package com.calverex.smart.camera.panelimpl.videoedit.utils;

import android.content.Context;
import android.util.Size;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.panelimpl.videoedit.model.RequestVideoInfo;

/**
 * Video sizes and output levels of the edit page; the sizes and rates are the transcoder's.
 */
public class VideoUtils {

    /** The display size of a video file; 0x0 when it cannot be read. */
    @NonNull
    public static Size getVideoResolution(@NonNull Context context, @NonNull String videoPath) {
        return com.calverex.smart.transcode.utils.VideoUtils.getVideoResolution(context, videoPath);
    }

    /** The landscape box and bit rate of a VideoLevel's level number. */
    @NonNull
    public static RequestVideoInfo videoLevel2VideoInfo(int level) {
        com.calverex.smart.transcode.model.RequestVideoInfo info = com.calverex.smart.transcode.utils.VideoUtils.videoLevel2VideoInfo(level);
        return new RequestVideoInfo(info.requestWidth, info.requestHeight, info.bitrate);
    }

    public static int getVideoBitrateByResolution(int width, int height) {
        return com.calverex.smart.transcode.utils.VideoUtils.getVideoBitrateByResolution(width, height);
    }
}
