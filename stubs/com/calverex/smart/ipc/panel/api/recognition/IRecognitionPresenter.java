// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.recognition): starts and cancels a bird identification
package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

public interface IRecognitionPresenter {
    void startBirdIdentity(String dataId, java.io.File file);

    void cancelBirdIdentity();

    void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener);

    void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener);

    void onCreate();

    /** Opens the store page of the identification service for the camera. */
    void buyCloudStorage(String devId);

    void onDestroy();

    /** Identifies a bird in the latest picture of the camera (no file given). */
    default void startBirdIdentity(String dataId) {
        startBirdIdentity(dataId, null);
    }

    /** The picture of an identification request; this stand-in has none, so it fails. */
    default void getBirdIdentitySource(String identifier, com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1);
    }
}
