// Stand-in for the smart-home log uploader (com.calverex.loguploader.api): service that uploads the app logs
package com.calverex.loguploader.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class LogUploaderService extends MicroService {
    public abstract void upload(Context context, UploadCallback callback);
}
