package com.calverex.smart.ipc.localphotovideo.model;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean;
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean;

/**
 * The model of an album's content: files kept on the phone, loaded from the device on demand,
 * and album videos played over the device's P2P session.
 */
public interface ILocalAlbumContentModel {
    void onDestroy();

    boolean checkVideoAvailable(MediaContentBean bean);

    void deleteFile(LocalAlbumBean mediaBean);

    IThingSmartCameraP2P<Object> getP2PCamera();

    void loadOriginImg(String albumName, DraweeView<GenericDraweeHierarchy> ig, MediaContentBean bean);

    void cancelDownload();

    void onError(String msg);

    void pausePlayAlbumFile(OperationDelegateCallBack callBack);

    void resumePlayAlbumFile(OperationDelegateCallBack callBack);

    void startPlayAlbumFile(MediaContentBean bean, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    void stopPlayAlbumFile(OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);
}
