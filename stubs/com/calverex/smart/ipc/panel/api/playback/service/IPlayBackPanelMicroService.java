// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): gives the SD-card playback presenter and model of a camera
package com.calverex.smart.ipc.panel.api.playback.service;

import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceResult;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

public interface IPlayBackPanelMicroService {
    MicroServiceResult<IPlayBackPresenter> getPresenterV2(String devId);

    MicroServiceResult<IPlayBackModel> getModelV2(String devId);

    /** Whether the device's SD-card recordings are being played now; no playback page reports it here. */
    default MicroServiceResult<Boolean> isInPlayback(String devId) {
        return new MicroServiceResult<>(false);
    }
}
