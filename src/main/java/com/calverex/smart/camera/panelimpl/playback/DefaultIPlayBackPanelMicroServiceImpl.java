package com.calverex.smart.camera.panelimpl.playback;

import com.calverex.smart.camera.panelimpl.playback.model.PlayBackPanelModel;
import com.calverex.smart.camera.panelimpl.playback.presenter.PlayBackPanelPresenterV2;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceResult;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The panel's own SD-card playback service, used when the host registers none: one model per
 * camera, and a new V2 presenter per page.
 */
public class DefaultIPlayBackPanelMicroServiceImpl extends AbsPlayBackPanelMicroService {
    private final Map<String, IPlayBackModel> models = new ConcurrentHashMap<>();

    @Override
    public MicroServiceResult<IPlayBackPresenter> getPresenterV2(String devId) {
        return new MicroServiceResult<>(new PlayBackPanelPresenterV2(devId));
    }

    @Override
    public MicroServiceResult<IPlayBackModel> getModelV2(String devId) {
        return new MicroServiceResult<>(models.computeIfAbsent(devId, PlayBackPanelModel::new));
    }
}
