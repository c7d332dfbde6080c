/*
 * Runs the WorkManager job that ScreenCameraCallHandler.startCallService enqueues. It rebuilds the
 * call bundle from the string input data and passes it, together with the url, to onStartCommand
 * on the shared handler, which posts the call notification.
 */
package com.calverex.smart.camera.panelimpl.screen.push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.camera.utils.L;

/**
 * Background worker that hands the screen camera call data to {@link ScreenCameraCallHandler}.
 */
public class ScreenCameraWorker extends Worker {

    private final static String TAG = "ScreenCameraWorker";

    public ScreenCameraWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        L.i(TAG, "ScreenCameraWorker doWork");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", getInputData().getString("extra_camera_uuid"));
        bundle.putString("title", getInputData().getString("title"));
        bundle.putString("content", getInputData().getString("content"));
        // The ThingCall arrives as JSON because Data cannot hold parcelables, and fastjson turns
        // it back into an object.
        bundle.putParcelable("thing_call", JSON.parseObject(getInputData().getString("thing_call"), ThingCall.class));
        ScreenCameraCallHandler.getSharedInstance().onStartCommand(bundle, getInputData().getString("url"));
        // Reports success whatever onStartCommand did, so WorkManager never retries.
        return Result.success();
    }

}
