package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceResult;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;

/**
 * The panel's own cloud playback presenters and models, used when the host registers no
 * AbsCloudPaneMicroService of its own.
 */
public class DefaultICloudPaneMicroServiceImpl extends AbsCloudPaneMicroService {

    @Override
    public MicroServiceResult getPresenter(Context context, String devId) {
        return new MicroServiceResult(new CameraCloudPresenter(context, devId));
    }

    @Override
    public MicroServiceResult getModel(Context context, String devId, SafeHandler handler) {
        return new MicroServiceResult(new CameraCloudModel(context, devId, handler));
    }

    @Override
    public MicroServiceResult getPresenterV2(Context context, String devId) {
        return new MicroServiceResult(new CameraCloudPresenterV2(context, devId));
    }

    @Override
    public MicroServiceResult getModelV2(Context context, String devId, SafeHandler handler) {
        return new MicroServiceResult(new CameraCloudModelV2(context, devId, handler));
    }

    @Override
    public MicroServiceResult getPresenterForCustom(Context context, String devId) {
        return new MicroServiceResult(new CameraCloudPresenterForCustom(context, devId));
    }
}
