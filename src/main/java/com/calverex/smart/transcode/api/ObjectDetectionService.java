package com.calverex.smart.transcode.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.DetectionResponse;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.PetsDetectRequest;
import com.calverex.smart.transcode.api.bean.PetsDetectResult;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;
import com.calverex.smart.transcode.api.callback.VideoEditProgressCallback;

import java.io.IOException;

/**
 * Every method is abstract and returns void, so results reach callers only through the callback
 * parameters, never as return values. editVideo is the only method that declares a checked
 * IOException, so callers must handle failures there both from the call itself and through its
 * callbacks. cancelEditVideo takes no argument, so it cannot name which edit to cancel.
 */
public abstract class ObjectDetectionService extends MicroService {
    /**
     * Initialize the object detection service
     * @param context the context
     */
    public abstract void init(Context context);

    /**
     * destroy detection works
     */
    public abstract void onDetectionDestroy();

    /**
     * detect images
     * @param path file address
     * @param modelInfo filter results by configuration
     * @param callback executes a callback
     */
    public abstract void editImage(String path, ObjectDetectModelInfo modelInfo, IThingDataCallback<DetectionResponse> callback);

    /**
     * detect images
     * @param result detection results
     * @param callback executes a callback
     */
    public abstract void petsPictureQualityDetectForImage(PetsDetectResult result, IThingDataCallback<PetsDetectRequest> callback);

    /**
     * detect videos
     *
     * @param inputFile the input video file
     * @param outputFile the output video file
     * @param config filter results by configuration
     * @param callback execute the callback
     * @param progressCallback progress callback
     * @throws IOException IOException
     */
    public abstract void editVideo(String inputFile, String outputFile, Config config, VideoEditOperationCallback callback, VideoEditProgressCallback progressCallback) throws IOException;

    /**
     * cancel video editing
     */
    public abstract void cancelEditVideo();
}
