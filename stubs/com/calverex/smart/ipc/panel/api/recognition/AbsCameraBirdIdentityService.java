// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.recognition): the host's bird-identification service;
// none is registered unless the host adds one
package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraBirdIdentityService extends MicroService {
    public abstract void initPresenter(String devId, IRecognitionView view);

    public abstract IRecognitionPresenter getPresenter();
}
