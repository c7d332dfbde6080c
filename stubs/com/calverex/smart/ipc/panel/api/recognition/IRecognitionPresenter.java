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
}
