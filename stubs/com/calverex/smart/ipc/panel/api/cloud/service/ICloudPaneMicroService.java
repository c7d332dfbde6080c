// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): builds the presenter and model of cloud playback
package com.calverex.smart.ipc.panel.api.cloud.service;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceResult;

public interface ICloudPaneMicroService {
    MicroServiceResult getPresenter(Context context, String devId);

    MicroServiceResult getModel(Context context, String devId, SafeHandler handler);

    MicroServiceResult getPresenterV2(Context context, String devId);

    MicroServiceResult getModelV2(Context context, String devId, SafeHandler handler);

    MicroServiceResult getPresenterForCustom(Context context, String devId);
}
