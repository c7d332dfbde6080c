package com.calverex.smart.ipc.localphotovideo.presenter;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean;

/**
 * The album content presenter as the album's video view uses it.
 */
public interface IAlbumContentPresenter {
    String getDevid();

    IThingSmartCameraP2P<Object> getP2PCamera();

    boolean checkVideoAvailable(MediaContentBean bean);

    void startPlayAlbumFile(MediaContentBean bean, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    void pausePlayAlbumFile(OperationDelegateCallBack callBack);

    void resumePlayAlbumFile(OperationDelegateCallBack callBack);

    void stopPlayAlbumFile(OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);
}
